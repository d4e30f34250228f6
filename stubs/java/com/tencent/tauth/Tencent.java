// Stand-in for the unserved Tencent QQ SDK: only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in and share answer at once, as the QQ app would: sign-in with the stand-in QQ account,
 * whose openid and token the server stand-in accepts; a share with success.
 */
public class Tencent {
    public static final String OPENID = "QQSTANDIN0000000000000000000001";
    public static final String TOKEN = "standinqqtoken0001";
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        token.setAccessToken(TOKEN);
        answer(listener, "openid", OPENID, "access_token", TOKEN, "expires_in", "7776000");
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(listener);
    }

    /** Sign-in and share answer directly, so no activity result is pending. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void answer(IUiListener listener, String... pairs) {
        try {
            JSONObject json = new JSONObject().put("ret", 0);
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
