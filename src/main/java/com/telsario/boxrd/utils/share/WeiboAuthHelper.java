/*
 * Runs Weibo login and sharing and hands results to callers through the handler. login starts SSO
 * authorisation with this object as listener; onSuccess stores the token, fetches the profile over
 * Retrofit and posts "uid&&token&&nickName&&icon" as message 4, while cancel and onFailure post
 * messages 2 and 3. Sharing needs share, then registerApi, then handleIntent with the result
 * intent, since each step uses state set by the one before. handleMessage sends codes 2 to 4 to
 * the login callback and 5 to 7 to the ShareListener, so the matching listener must be set before
 * a result arrives.
 */
package com.telsario.boxrd.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.telsario.boxrd.model.api.UserApi;
import com.telsario.boxrd.model.bean.ThirdUser;
import com.telsario.boxrd.network.RetrofitClient;
import com.telsario.boxrd.utils.QqHelper;
import com.telsario.reader.util.DisplayUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class WeiboAuthHelper implements WbAuthListener {
    /**
     * Created lazily on the first getInstance call; the handler field is built then and, through
     * the no-argument Handler constructor, binds to that calling thread's Looper, which must
     * exist.
     */
    private static WeiboAuthHelper instance;

    private SsoHandler ssoHandler;
    private WbShareHandler shareHandler;
    private WbShareCallback shareCallback;

    private QqHelper.AuthCallback loginListener;
    private ShareListener shareListener;
    private Activity activity;
    private String token;
    private String userId;
    public static Oauth2AccessToken accessToken;

    public static WeiboAuthHelper getInstance() {
        if (instance == null) instance = new WeiboAuthHelper();
        return instance;
    }

    public void login(Activity activity, QqHelper.AuthCallback loginListener,
                      SsoHandler ssoHandler) {
        this.loginListener = loginListener;
        this.activity = activity;
        this.ssoHandler = ssoHandler;
        this.ssoHandler.authorize(this);
    }

    public void share(Activity activity, ShareListener listener, WbShareHandler shareHandler) {
        this.shareListener = listener;
        this.activity = activity;
        this.shareHandler = shareHandler;
        this.shareHandler.registerApp();
    }

    /**
     * Sends the message and only then creates shareCallback, which maps SDK share results to
     * messages 7 (success), 5 (cancel) and 6 (fail).
     */
    public void registerApi(WeiboMultiMessage weiboShareAPI) {
        this.shareHandler.shareMessage(weiboShareAPI, false);
        shareCallback = new WbShareCallback() {

            @Override
            public void onWbShareSuccess() {
                Message msg = new Message();
                msg.what = 7;
                handler.sendMessage(msg);
            }

            @Override
            public void onWbShareCancel() {
                Message msg = new Message();
                msg.what = 5;
                handler.sendMessage(msg);
            }

            @Override
            public void onWbShareFail() {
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
                // Login cancel: cancel never sets arg1, so the id passed on is 0.
                case 2:
                    int id = msg.arg1;
                    loginListener.onAuthError(null, id);
                    break;
                // Login failure: the UiError built in onFailure carries code -1 and the Weibo
                // message and error code.
                case 3:
                    UiError error = (UiError) msg.obj;
                    int id1 = msg.arg1;
                    loginListener.onAuthError(error, id1);
                    break;
                case 4:
                    String user = msg.obj.toString();
                    String[] split = user.split("&&");
                    Log.v("WeiboAuthHelper", "weibo login succeeded");
                    // Fields are rebuilt by position and missing ones become empty, e.g.
                    // "u1&&t1&&nick" gives nickName nick, an empty icon, uid u1 and token t1, in
                    // that argument order.
                    loginListener.onAuthSuccess(split.length >= 3 ? split[2] : "", split.length >= 4 ?
                            split[3] : "", split.length >= 1 ? split[0] : "", split.length >= 2 ? split[1] : "");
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
    public void onSuccess(Oauth2AccessToken tk) {
        token = tk.getToken();
        userId = tk.getUid();
        accessToken = tk;

        // The token is saved for later sessions only when the SDK reports it valid; the profile is
        // fetched either way.
        if (accessToken.isSessionValid()) {
            AccessTokenKeeper.writeAccessToken(activity, accessToken);
        }

        String url = DisplayUtils.serverUrl("https://api.weibo.com/2/users/show.json") + "?access_token=" + token +
                "&uid=" + userId;

        RetrofitClient.getInstance().create(UserApi.class)
                .fetchThirdUser(url)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ThirdUser>() {
                    @Override
                    public void accept(ThirdUser user) throws Exception {
                        Log.v("accessToken", user.userId);
                        Message msg = new Message();
                        // Packs the values into one string joined by &&, which case 4 of
                        // handleMessage splits back; nickname and icon come from the profile, uid
                        // and token from the SDK token.
                        msg.obj = userId + "&&" + token + "&&" + user.nickName + "&&" +
                                user.userIcon;
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void cancel() {
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(WbConnectErrorMessage error) {
        Message msg = new Message();
        msg.what = 3;
        // Adapts the Weibo error to the QQ SDK's UiError so it fits the AuthCallback.onAuthError
        // signature.
        msg.obj = new UiError(-1, error.getErrorMessage(), error.getErrorCode());
        handler.sendMessage(msg);
    }

    public void handleIntent(Intent intent) {
        // Needs share and registerApi to have run first: shareHandler comes from share and
        // shareCallback from registerApi.
        shareHandler.doResultIntent(intent, shareCallback);
    }

    public interface ShareListener {
        void onSuccess(String content);

        void onFailure(String content);

        void onCancel(String content);
    }

}
