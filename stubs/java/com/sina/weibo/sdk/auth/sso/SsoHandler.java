// Stand-in for the unserved Weibo SDK 4.x: only the members this app calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

/**
 * Sign-in answers at once with the stand-in Weibo account, whose uid and token the server
 * stand-in's users/show.json accepts.
 */
public class SsoHandler {
    public static final String UID = "5000000001";
    public static final String TOKEN = "2.00standinweibotoken";

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onSuccess(new Oauth2AccessToken(UID, TOKEN));
    }

    /** authorize answers directly, so no activity result is pending. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
