package com.telsario.boxrd.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telsario.boxrd.model.api.UserApi;
import com.telsario.boxrd.model.bean.ThirdUser;
import com.telsario.boxrd.network.RetrofitClient;
import com.telsario.boxrd.utils.AuthCallbacks;
import com.sina.weibo.sdk.auth.c_2;
import com.sina.weibo.sdk.auth.e_2;
import com.tencent.tauth.d_2;

public class WeiboAuthHelper implements e_2 {
    private static WeiboAuthHelper instance;

    private com.sina.weibo.sdk.auth.a.a_2 ssoHandler;
    private com.sina.weibo.sdk.share.b_2 shareHandler;
    private com.sina.weibo.sdk.share.a_2 shareCallback;

    private AuthCallbacks.LoginListener loginListener;
    private ShareListener shareListener;
    private Activity activity;
    private String token;
    private String userId;
    public static c_2 accessToken;

    public static WeiboAuthHelper getInstance() {
        if (instance == null) instance = new WeiboAuthHelper();
        return instance;
    }

    public void login(Activity activity, AuthCallbacks.LoginListener loginListener,
                      com.sina.weibo.sdk.auth.a.a_2 ssoHandler) {
        this.loginListener = loginListener;
        this.activity = activity;
        this.ssoHandler = ssoHandler;
        this.ssoHandler.a(this);
    }

    public void share(Activity activity, ShareListener listener, com.sina.weibo.sdk.share
            .b_2 shareHandler) {
        this.shareListener = listener;
        this.activity = activity;
        this.shareHandler = shareHandler;
        this.shareHandler.a();
    }

    public void registerApi(com.sina.weibo.sdk.api.a_2 weiboShareAPI) {
        this.shareHandler.a(weiboShareAPI, false);
        shareCallback = new com.sina.weibo.sdk.share.a_2() {

            @Override
            public void a() {
                Message msg = new Message();
                msg.what = 7;
                handler.sendMessage(msg);
            }

            @Override
            public void b() {
                Message msg = new Message();
                msg.what = 5;
                handler.sendMessage(msg);
            }

            @Override
            public void c() {
                Message msg = new Message();
                msg.what = 6;
                handler.sendMessage(msg);
            }
        };
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    int id = msg.arg1;
                    loginListener.onLoginError(null, id);
                    break;
                case 3:
                    d_2 error = (d_2) msg.obj;
                    int id1 = msg.arg1;
                    loginListener.onLoginError(error, id1);
                    break;
                case 4:
                    String user = msg.obj.toString();
                    String[] split = user.split("&&");
                    Log.v("WeiboAuthHelper", "weibo login succeeded");
                    loginListener.onLoginSuccess(split.length >= 1 ? split[0] : "", split
                            .length >= 2 ? split[1] : "", split.length >= 3 ? split[2] : "",
                            split.length >= 4 ? split[3] : "");
                    break;
                case 5:
                    shareListener.onCancel("取消");
                    break;
                case 6:
                    shareListener.onFailure("失败");
                    break;
                case 7:
                    shareListener.onSuccess("成功");
                    break;
            }
        }
    };

    @Override
    public void a(c_2 tk) {
        token = tk.c();
        userId = tk.b();
        accessToken = tk;

        if (accessToken.a()) {
            com.sina.weibo.sdk.auth.a_2.a(activity, accessToken);
        }

        String url = "https://api.weibo.com/2/users/show.json?access_token=" + token +
                "&uid=" + userId;

        RetrofitClient.getInstance().create(UserApi.class)
                .fetchThirdUser(url)
                .b(b.a.h.a_2.b())
                .b(b.a.a.b.a_2.a())
                .b(new b.a.d.e_2<ThirdUser>() {
                    @Override
                    public void a(ThirdUser user) throws Exception {
                        Log.v("accessToken", user.userId);
                        Message msg = new Message();
                        msg.obj = userId + "&&" + token + "&&" + user.nickName + "&&" +
                                user.userIcon;
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void b() {
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    @Override
    public void a(com.sina.weibo.sdk.auth.f_2 error) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = error;
        handler.sendMessage(msg);
    }

    public void handleIntent(Intent intent) {
        shareHandler.a(intent, shareCallback);
    }

    public interface ShareListener {
        void onSuccess(String content);

        void onFailure(String content);

        void onCancel(String content);
    }

}
