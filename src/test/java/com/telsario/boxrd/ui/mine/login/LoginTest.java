/*
 * Tests LoginActivity's sign-in rows. Before each test the user is logged out, an Events recorder
 * is registered on the default EventBus and a fresh activity is built. After each test the
 * recorder is unregistered, so it gets no events from other tests. A WeChat sign-in is fed a
 * crafted SDK answer, while QQ and Weibo sign in without one. The agreement box must be ticked
 * before any row works, and a refused WeChat answer leaves the user logged out.
 */
package com.telsario.boxrd.ui.mine.login;

import android.os.Bundle;
import android.widget.CheckBox;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.ui.html.HtmlActivity;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxrd.utils.share.ShareConfig;
import com.telsario.boxreader.R;
import com.telsario.boxreader.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends ServerTest {
    /**
     * Collects the action of each login event in the order received, so a test can check that a
     * login was announced.
     */
    public static class Events {
        public final List<String> actions = new ArrayList<>();

        @Subscribe
        public void on(BookEvents.UserLoginEvent e) {
            actions.add(e.getAction());
        }
    }

    private final Events events = new Events();
    private LoginActivity login;

    @Before
    public void setUp() {
        logout();
        EventBus.getDefault().register(events);
        open();
    }

    private void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(events);
    }

    /** The WeChat app's answer to the sign-in request, delivered to the app's WXEntryActivity. */
    private static void wechatAnswers(SendAuth.Resp resp) {
        Bundle bundle = new Bundle();
        // The response is written into the bundle in the SDK's own format, and the token key entry
        // is added next to it.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The content names the configured WeChat app id, and the target package is this app, so
        // the send starts WXEntryActivity.
        args.content = "weixin://sendresp?appid=" + ShareConfig.wechatAppId;
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The activity started by the send must be WXEntryActivity.
        started(WXEntryActivity.class);
    }

    private void tapRow(int id) {
        ((CheckBox) login.findViewById(R.id.tvcontent)).setChecked(true);
        click(login.findViewById(id));
    }

    @Test
    public void wechatSignInLogsInTheAccountOfItsCode() {
        tapRow(R.id.rlLoginWechat);
        // The tap alone only shows the not-installed toast, so the answer has to be delivered by
        // hand.
        assertEquals("微信未安装！", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp resp = new SendAuth.Resp();
        // The server maps this code to its account, whose name, nickname and union id are checked
        // below.
        resp.code = "mobai";
        wechatAnswers(resp);
        await(() -> login.isFinishing());
        UserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("mobai", user.userName);
        assertEquals("墨白", user.nickName);
        assertEquals("wxu-mobai", user.unionId);
        assertTrue(BoxrdApplication.isLogin);
        assertTrue(events.actions.contains(BookEvents.USER_LOGIN));
    }

    @Test
    public void qqAndWeiboSignInsRegisterTheirAccountsWithTheirNames() {
        tapRow(R.id.rlLoginqq);
        // The QQ row completes without a crafted answer, and the activity finishes on success.
        await(() -> login.isFinishing());
        UserInfo user = UserManager.getInstance().getUserInfo();
        assertEquals("QQ读者", user.nickName);
        assertEquals(Tencent.OPENID, user.openId);

        // The first activity has finished, so a new one is built for the Weibo row.
        open();
        tapRow(R.id.rlLoginWeibo);
        await(() -> login.isFinishing());
        assertEquals("微博用户0001", UserManager.getInstance().getUserInfo().nickName);
        assertEquals("weibo", UserManager.getInstance().getUserInfo().platForm);
    }

    @Test
    public void rowsWaitForTheAgreementWhoseLinksOpenTheirPages() {
        // Without the ticked box the row must only toast and leave the user logged out.
        click(login.findViewById(R.id.rlLoginqq));
        assertEquals("请先勾选同意“用户协议”和“隐私政策”", ShadowToast.getTextOfLatestToast());
        assertFalse(BoxrdApplication.isLogin);
        click(login.findViewById(R.id.tvcontent2));
        assertEquals(server.baseUrl() + "page/privacy.html", next(HtmlActivity.class).getStringExtra("html_intent_launch_url_key"));
    }

    @Test
    public void refusedWechatSignInShowsItsMessage() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A denied answer must show its error text as a toast and keep the login screen open.
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        resp.errStr = "用户拒绝授权";
        wechatAnswers(resp);
        assertEquals("用户拒绝授权", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(BoxrdApplication.isLogin);
    }
}
