// Stand-in for the unserved Weibo SDK 4.x: only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** Keeps the Weibo token in the app's preferences. */
public class AccessTokenKeeper {
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid()).putString("access_token", token.getToken()).apply();
    }
}
