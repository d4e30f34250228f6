/*
 * Forwards a QQ share to the Tencent SDK and relays the answer to the listener from the latest
 * share call. The shared instance is itself the SDK listener, so it holds one share's listener at
 * a time. Success passes the response as text plus three empty strings. Errors and cancels go to
 * onQqError with 0, and a cancel passes a null error.
 */
package com.telsario.boxrd.utils;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Shares to QQ (to Qzone when the params carry cflag 1) and hands the answer to a listener.
 */
public class TencentShareHelper implements IUiListener {
    private static TencentShareHelper instance;

    private TencentShareListener listener;

    public static TencentShareHelper getInstance() {
        if (instance == null) instance = new TencentShareHelper();
        return instance;
    }

    public void share(Tencent tencent, Activity activity, TencentShareListener listener, Bundle params) {
        this.listener = listener;
        tencent.shareToQQ(activity, params, this);
    }

    @Override
    public void onComplete(Object response) {
        // String.valueOf turns a null response into "null" instead of failing.
        listener.onQqComplete(String.valueOf(response), "", "", "");
    }

    @Override
    public void onError(UiError error) {
        listener.onQqError(error, 0);
    }

    @Override
    public void onCancel() {
        listener.onQqError(null, 0);
    }

    public interface TencentShareListener {
        void onQqComplete(String response, String data1, String data2, String data3);

        void onQqError(UiError error, int data);
    }
}
