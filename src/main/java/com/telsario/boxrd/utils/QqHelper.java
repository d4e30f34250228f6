/*
 * Runs QQ sign-in in two steps. Tencent login yields the openid and access token, then a profile
 * request using the SDK's stored token yields the nickname and avatar, and all four reach the
 * AuthCallback in one onAuthSuccess. The shared instance keeps the Tencent object, activity and
 * callback from the latest login call, so a new login replaces the callback that later answers
 * reach. Errors and cancels from either step go to onAuthError with platform 0, and a cancel
 * passes a null error.
 */
package com.telsario.boxrd.utils;

import android.app.Activity;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in: the QQ identity, then the QQ profile, handed to an AuthCallback.
 */
public class QqHelper implements IUiListener {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static QqHelper instance;

    private Tencent tencent;
    private Activity activity;
    private AuthCallback callback;

    public static QqHelper getInstance() {
        if (instance == null) instance = new QqHelper();
        return instance;
    }

    public void login(Tencent tencent, Activity activity, AuthCallback callback) {
        this.tencent = tencent;
        this.activity = activity;
        this.callback = callback;
        // This object is passed as the listener, so the login answer comes back to onComplete,
        // onError or onCancel below.
        tencent.login(activity, "all", this);
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = (JSONObject) response;
        // optString returns "" for a missing key, so a response without openid still goes on to
        // the profile request, with an empty openId.
        final String openId = json.optString("openid");
        final String token = json.optString("access_token");
        // The profile request uses the token held by the SDK object, not the token string read
        // above.
        new UserInfo(activity, tencent.getQQToken()).getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject user = (JSONObject) response;
                callback.onAuthSuccess(user.optString("nickname"), user.optString("figureurl_qq_2"), openId, token);
            }

            @Override
            public void onError(UiError error) {
                callback.onAuthError(error, 0);
            }

            @Override
            public void onCancel() {
                // A cancelled profile request reports a null error, the same as a cancelled login.
                callback.onAuthError(null, 0);
            }
        });
    }

    @Override
    public void onError(UiError error) {
        callback.onAuthError(error, 0);
    }

    @Override
    public void onCancel() {
        callback.onAuthError(null, 0);
    }

    /** The answer of a sign-in (QQ or Weibo). */
    public interface AuthCallback {
        void onAuthSuccess(String nickName, String avatar, String openId, String accessToken);

        void onAuthError(UiError error, int platform);
    }
}
