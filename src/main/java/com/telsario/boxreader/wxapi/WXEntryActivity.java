/*
 * The activity the WeChat SDK delivers its answers to. onCreate and onNewIntent hand each intent
 * to IWXAPI.handleIntent, which calls onResp. A successful sign-in passes its code to readUser,
 * which chains two HTTP calls on an io thread, from code to access token and openid and then to
 * the user profile, and posts the combined WechatLoginEvent on the main thread. Any failure
 * becomes a toast. The activity finishes as soon as onResp returns, so readUser's work runs on
 * after it is gone and uses only the application context.
 */
package com.telsario.boxreader.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.api.UserApi;
import com.telsario.boxrd.model.bean.ThirdAccessToken;
import com.telsario.boxrd.model.bean.UserThird;
import com.telsario.boxrd.network.RetrofitClient;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.share.ShareConfig;
import com.telsario.reader.util.DisplayUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Receives WeChat SDK answers. A sign-in code is exchanged for the access token and the WeChat
 * user, which LoginActivity receives as a WechatLoginEvent; a share answer closes ShareDialog.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field because onNewIntent reuses it for later intents.
        wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in and send-message answers are handled. Any other type just finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast holds for COMMAND_SENDAUTH answers, and code is the one-time value that
                // readUser exchanges for a token.
                readUser(((SendAuth.Resp) resp).code);
            } else {
                // Covers every non-OK code. WeChat's errStr is shown when present, and 登录失败
                // otherwise.
                ToastUtils.show(getApplicationContext(), TextUtils.isEmpty(resp.errStr) ? "登录失败" : resp.errStr);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Posted for every send-message answer, whatever its errCode.
            EventBus.getDefault().post(new BookEvents.UserLoginEvent(BookEvents.WECHAT_LOGIN));
        }
        // Runs on every answer, including while readUser's request is still in flight.
        finish();
    }

    /** code → access token and openid → WeChat user → WechatLoginEvent. */
    private void readUser(String code) {
        // Uses the application context because the toast may fire after this activity has
        // finished.
        final Context context = getApplicationContext();
        final UserApi api = RetrofitClient.getInstance().create(UserApi.class);
        // Step one. The query parameters are appended unescaped to the URL that
        // DisplayUtils.serverUrl returns.
        api.fetchThirdAccessToken(DisplayUtils.serverUrl("https://api.weixin.qq.com/sns/oauth2/access_token")
                + "?appid=" + ShareConfig.wechatAppId + "&secret=" + ShareConfig.wechatAppSecret
                + "&code=" + code + "&grant_type=authorization_code")
                .flatMap(new Function<ThirdAccessToken, ObservableSource<BookEvents.WechatLoginEvent>>() {
                    @Override
                    public ObservableSource<BookEvents.WechatLoginEvent> apply(final ThirdAccessToken token) {
                        // A response with an empty accessToken is treated as failure, and its
                        // errmsg becomes the toast text, or 登录失败 if errmsg is empty too.
                        if (TextUtils.isEmpty(token.accessToken)) {
                            return Observable.error(new Exception(token.errmsg));
                        }
                        // Step two runs only with a token, and takes its openid from step one's
                        // response.
                        return api.fetchUserThird(DisplayUtils.serverUrl("https://api.weixin.qq.com/sns/userinfo")
                                + "?access_token=" + token.accessToken + "&openid=" + token.openId)
                                .map(new Function<UserThird, BookEvents.WechatLoginEvent>() {
                                    @Override
                                    public BookEvents.WechatLoginEvent apply(UserThird user) {
                                        BookEvents.WechatLoginEvent event = new BookEvents.WechatLoginEvent();
                                        event.openId = token.openId;
                                        event.accessToken = token.accessToken;
                                        event.nickname = user.nickName;
                                        event.headImgUrl = user.headImgurl;
                                        // Prefers the profile's unionId and falls back to the
                                        // token response's, e.g. profile "" and token "u1" gives
                                        // "u1".
                                        event.unionId = TextUtils.isEmpty(user.unionId) ? token.unionId : user.unionId;
                                        return event;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookEvents.WechatLoginEvent>() {
                    @Override
                    public void accept(BookEvents.WechatLoginEvent event) {
                        EventBus.getDefault().post(event);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Network errors and step one's errmsg failure both end here.
                        ToastUtils.show(context, TextUtils.isEmpty(e.getMessage()) ? "登录失败" : e.getMessage());
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest answer before it is handed to the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
