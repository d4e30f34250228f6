/*
 * Drives the recharge flow against the test server and checks what WeChat and Alipay answers lead
 * to. orderFirstAmount walks from the Me tab through the pay types to the amount list and taps the
 * first amount. unpaidOrders counts matching orders in the server's unpaid list, so each test
 * compares the count before and after. wechatAnswers builds the reply intent WXPayEntryActivity
 * receives. The paid counter, fed through EventBus between listen and stopListening, shows whether
 * a PaySuccessEvent was posted.
 */
package com.telsario.boxrd.ui.mine.paytype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.ui.mine.paytype.pay.PayActivity;
import com.telsario.boxreader.R;
import com.telsario.boxreader.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.net.URL;
import java.util.Scanner;

import okio.ByteString;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PayTest extends ServerTest {
    /**
     * Counts PaySuccessEvents received during one test; JUnit builds a fresh instance for each
     * test, so it starts at zero every time.
     */
    private int paid;

    @Subscribe
    public void onPaid(BookEvents.PaySuccessEvent event) {
        paid++;
    }

    @Before
    public void listen() {
        // Registration has to come before any step that can post. Unregistering after the test
        // keeps the default bus from holding earlier test instances, which would otherwise count
        // events too.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** The user's unpaid orders of one pay type, as the server lists them. */
    static int unpaidOrders(String payTypeName) throws Exception {
        URL url = new URL(server.baseUrl() + "User/Order/List.aspx?UN=reader01&Status=no");
        // The "\A" delimiter makes the whole body one token, and split with limit -1 keeps
        // trailing empty parts, so occurrences equal parts minus one: "x微信支付y微信支付" splits into 3
        // parts, giving 2. An empty body has no token, and next() throws.
        return new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next().split(payTypeName, -1).length - 1;
    }

    /** The recharge entry opens the pay types; a tapped amount becomes an unpaid order on the server, then is paid by the given type. */
    static void orderFirstAmount(int payTypeRow) {
        login("reader01");
        click(start().findViewById(R.id.rbMe));
        click(main.findViewById(R.id.tvRecharge));
        PayTypeActivity types = started(PayTypeActivity.class);
        // The Huawei pay row must stay hidden on this screen.
        assertEquals(View.GONE, types.findViewById(R.id.rlPayHuawei).getVisibility());
        click(types.findViewById(payTypeRow));
        PayActivity pay = started(PayActivity.class);
        RecyclerView amounts = pay.findViewById(R.id.rvCostRecord);
        // findViewHolderForAdapterPosition returns null until layout has bound the row, so the
        // wait covers both the four loaded amounts and the first bound row.
        await(() -> amounts.getAdapter().getItemCount() == 4 && amounts.findViewHolderForAdapterPosition(0) != null);
        View first = amounts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("6.0", ((TextView) first.findViewById(R.id.tvFeeName)).getText().toString());
        assertEquals("600米粒", ((TextView) first.findViewById(R.id.tvFeeType)).getText().toString());
        // Tapping the amount creates the unpaid order that the tests count on the server.
        click(first);
    }

    /** WeChat's answer, as the WeChat app hands it to the app's WXPayEntryActivity. */
    static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://pay", wechat = "com.tencent.mm";
        int sdkVersion = 0x28000000;
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", sdkVersion);
        extras.putString("_mmessage_appPackage", wechat);
        // The checksum is the hex MD5 of characters 1 to 8 of the joined content, version, package
        // and fixed suffix, stored as the bytes of that hex text.
        extras.putByteArray("_mmessage_checksum", ByteString.encodeUtf8(
                (content + sdkVersion + wechat + "mMcShCsTr").substring(1, 9)).md5().hex().getBytes());
        Intent intent = new Intent(BoxrdApplication.instance, WXPayEntryActivity.class).putExtras(extras);
        // The entry activity is expected to handle the answer during create and finish at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void wechatRechargeOrdersOnTheServerAndWechatAnswersUnpaid() throws Exception {
        // Counted first, because the new order reaches the server asynchronously and is awaited as
        // one more than this.
        int orders = unpaidOrders("微信支付");
        orderFirstAmount(R.id.rlPayWchat);
        await(() -> unpaidOrders("微信支付") == orders + 1);
        // The unified order's prepay_id reaches the WeChat SDK, which finds no WeChat app here.
        await(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // No toast may appear before WeChat answers; a user cancel then gives the failure toast
        // and posts no event.
        assertEquals(null, toast());
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("充值失败", toast());
        assertEquals(0, paid);
    }

    @Test
    public void wechatPaidAnswerPostsPaySuccess() {
        // No order is needed: an ERR_OK answer alone gives the success toast and exactly one
        // PaySuccessEvent.
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("充值成功", toast());
        assertEquals(1, paid);
    }

    @Test
    public void alipayRechargeAnswersUnpaidWithTheFailureToast() throws Exception {
        int orders = unpaidOrders("支付宝");
        orderFirstAmount(R.id.rlPayZfb);
        // The Alipay path ends in the failure toast here, yet the order still exists on the
        // server, one more than before.
        await(() -> "充值失败".equals(toast()));
        assertEquals(orders + 1, unpaidOrders("支付宝"));
        assertEquals(0, paid);
    }
}
