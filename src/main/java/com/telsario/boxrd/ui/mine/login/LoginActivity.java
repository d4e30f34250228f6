/*
 * Login screen that offers third-party sign-in. Each platform button first requires the agreement
 * checkbox, then locks all three buttons for five seconds, records loginType and starts that
 * platform's auth. The weibo and qq flows report back through AuthListener, while the wechat
 * result arrives later as a WechatLoginEvent on EventBus. Both routes show a shared blocking
 * dialog and pass the credentials to the presenter, choosing a variant from string flags in
 * AppConstants. onActivityResult feeds results to the Tencent and SsoHandler callbacks, and
 * onLoginSuccess hides the dialog and closes the screen.
 */
package com.telsario.boxrd.ui.mine.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.ui.html.HtmlActivity;
import com.telsario.boxrd.utils.QqHelper;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.boxrd.utils.share.ShareConfig;
import com.telsario.boxrd.utils.share.WeiboAuthHelper;
import com.telsario.boxreader.BuildFlags;
import com.telsario.boxreader.R;
import com.telsario.reader.util.DisplayUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录页面
**/

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * Filled in by LoginActivity_ViewBinding, which also sends clicks on every bound view except
     * the checkbox to onClick.
     */
    @BindView(R.id.rlLoginWeibo)
    RelativeLayout mRLLoginWeibo;
    @BindView(R.id.rlLoginWechat)
    RelativeLayout mRLLoginWechat;
    @BindView(R.id.rlLoginqq)
    RelativeLayout mRLLoginQq;
    @BindView(R.id.ivLoginBack)
    ImageView mIvLoginBack;
    @BindView(R.id.tvcontent1)
    TextView tvcontent1;
    @BindView(R.id.tvcontent2)
    TextView tvcontent2;
    /**
     * Agreement checkbox; each platform login is refused until it is checked.
     */
    @BindView(R.id.tvcontent)
    CheckBox mCheckBox;
    private QqHelper qqHelper;
    private WeiboAuthHelper weiboHelper;
    private LoginContract.LoginPresenter presenter;
    /**
     * Created for each weibo attempt and kept so onActivityResult can pass the result back to it.
     */
    private SsoHandler weiboSsoHandler;
    /**
     * Created only when BuildFlags.flagFive is set, the same case in which the wechat button is
     * visible.
     */
    private IWXAPI wxApi;

    /**
     * Static, so showProgress can be called with any Activity; non-null means a dialog exists, and
     * hideProgress nulls it so the next showProgress builds a new one.
     */
    private static Dialog loadingDialog2;
    /**
     * Set on each platform click and sent along with the credentials, so the presenter knows which
     * platform they came from.
     */
    private String loginType;


    @Override
    protected void initViews() {
        super.initViews();
        // This registration pairs with the unregister in onDestroy; the @Subscribe methods need it
        // to receive wechat results.
        presenter = new LoginPresenter(context, this);
        EventBus.getDefault().register(this);
        // With the flag off, all three login buttons are hidden. With it on, the wechat button is
        // shown and its API is created, while weibo and qq keep their layout visibility.
        if (BuildFlags.flagFive) {
            mRLLoginWechat.setVisibility(View.VISIBLE);
            wxApi = WXAPIFactory.createWXAPI(this, ShareConfig.wechatAppId);
        } else {
            mRLLoginWechat.setVisibility(View.GONE);
            mRLLoginQq.setVisibility(View.GONE);
            mRLLoginWeibo.setVisibility(View.GONE);
        }
        // The agreement texts are HTML strings from resources, rendered as styled text.
        tvcontent1.setText(Html.fromHtml(getResources().getString(R.string.agreement_content1)));
        tvcontent2.setText(Html.fromHtml(getResources().getString(R.string.agreement_content2)));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.ivLoginBack, R.id.rlLoginWeibo, R.id.rlLoginWechat, R.id.rlLoginqq, R.id.tvcontent1, R.id.tvcontent2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLoginBack:
                finish();
                break;
            case R.id.rlLoginWeibo:

                // The checkbox check returns before the buttons are locked, so a refused tap
                // leaves them clickable.
                if (!mCheckBox.isChecked()) {
                    ToastUtils.show(context, "请先勾选同意“用户协议”和“隐私政策”");
                    return;
                }
                // Locks all three buttons before auth starts; they unlock after five seconds
                // whether or not auth has finished.
                disableClicksTemporarily();
                loginType = "weibo";
                ToastUtils.show(context, "正在登录");
                weiboSsoHandler = new SsoHandler(activity);
                weiboHelper.getInstance()
                        .login(activity, new AuthListener(), weiboSsoHandler);
                break;
            case R.id.rlLoginWechat:
                if (!mCheckBox.isChecked()) {
                    ToastUtils.show(context, "请先勾选同意“用户协议”和“隐私政策”");
                    return;
                }

                disableClicksTemporarily();
                loginType = "wechat";
                // If the app is missing, only the wechat button is made clickable again right
                // away; the other two wait for the timer.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show(this, "微信未安装！");
                    mRLLoginWechat.setClickable(true);
                    return;
                }
                ToastUtils.show(context, "正在登录");
                SendAuth.Req req = new SendAuth.Req();
                // Asks for the user-info scope; the result is handled by loginWechatSuccess once a
                // WechatLoginEvent is posted.
                req.scope = "snsapi_userinfo";
                wxApi.sendReq(req);
                break;
            case R.id.rlLoginqq:
                if (!mCheckBox.isChecked()) {
                    ToastUtils.show(context, "请先勾选同意“用户协议”和“隐私政策”");
                    return;
                }
                disableClicksTemporarily();
                loginType = "qq";
                ToastUtils.show(context, "正在登录");
                // A new Tencent instance is created on each tap, using the qq app id from
                // ShareConfig.
                Tencent tencent = Tencent.createInstance(ShareConfig.qqAppId, this);
                qqHelper.getInstance().login(tencent, activity, new AuthListener());
                break;
            case R.id.tvcontent1:
                // Each agreement link turns a resource path into a server URL and opens it in
                // HtmlActivity with a fixed title.
                HtmlActivity.openUrl(getViewContext(), DisplayUtils.serverUrl(this.getResources().getString(R.string.html_user_agreement)), "用户协议");
                break;
            case R.id.tvcontent2:
                HtmlActivity.openUrl(getViewContext(), DisplayUtils.serverUrl(this.getResources().getString(R.string.html_privacy_policy)), "隐私政策");
                break;
            default:
                break;
        }
    }

    private long lastClickTime = 0;

    // Blocks the login buttons for five seconds to avoid repeated taps
    public void disableClicksTemporarily() {
        setButtonsClickable(false);
        // The timer emits once after five seconds, and doOnComplete runs on the main thread so it
        // can touch the views.
        Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        setButtonsClickable(true);
                    }
                })
                .subscribe();
    }

    public void setButtonsClickable(boolean bool) {
        mRLLoginWeibo.setClickable(bool);
        mRLLoginWechat.setClickable(bool);
        mRLLoginQq.setClickable(bool);
    }

    /**
     * Shared by the weibo and qq logins; loginType, set at click time, tells which one succeeded.
     */
    class AuthListener implements QqHelper.AuthCallback {
        @Override
        public void onAuthSuccess(String nickName, String avatar, String openId, String accessToken) {
            // The blocking dialog stays up until onLoginSuccess or onPause hides it.
            showProgress(activity);
            // The compat call is used only when qqWebUrl is the string "true" and the login
            // came through QQ.
            if ("true".equals(AppConstants.qqWebUrl) && "qq".equals(loginType)) {
                presenter.loginWithPlatformCompat(openId, accessToken, loginType, nickName, avatar);

            } else {
                presenter.loginWithPlatform(openId, accessToken, loginType, nickName, avatar);

            }

        }

        @Override
        public void onAuthError(UiError uiError, int platform) {
            // Failure only shows a toast; the buttons unlock through the five-second timer.
            ToastUtils.show(context, "失败");
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }


    @Override
    public void onLoginSuccess() {
        hideProgress();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to Tencent's handler, with QqHelper as the listener;
        // every result also goes to the weibo handler once one exists.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QqHelper.getInstance());
        }

        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void showProgress(Activity activity) {
        // Does nothing if a dialog already exists, so repeated calls never stack dialogs.
        if (loadingDialog2 == null) {
            loadingDialog2 = new Dialog(activity, R.style.BasicDialog);
            loadingDialog2.setContentView(R.layout.dialog_progressing);
            loadingDialog2.setCancelable(false);
            loadingDialog2.show();
        }


    }

    @Override
    protected void onPause() {
        // Any pause hides the dialog, including one that happens while a login is in progress.
        hideProgress();
        super.onPause();
    }

    @Override
    public void hideProgress() {
        // Errors from dismiss are ignored; the field is nulled only after a showing dialog is
        // dismissed.
        try {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
                loadingDialog2 = null;
            }
        } catch (Exception e) {
        }

    }

    @Subscribe
    public void loginWechatSuccess(BookEvents.WechatLoginEvent event) {
        showProgress(activity);

        // When wechatWebUrl is the string "true", the detailed call is used, which also sends
        // unionId; otherwise the plain platform login is used.
        if (AppConstants.wechatWebUrl.equals("true")) {
            presenter.loginWithPlatformDetailed(event.openId,
                    event.accessToken, loginType, event.nickname, event.headImgUrl, event.unionId);

        } else {
            presenter.loginWithPlatform(event.openId,
                    event.accessToken, loginType, event.nickname, event.headImgUrl);
        }
    }

    /**
     * Receives UserLoginEvent, such as the one FansActivity posts when it is destroyed, and
     * ignores it.
     */
    @Subscribe
    public void loginWechatFailed(BookEvents.UserLoginEvent event) {
    }
}
