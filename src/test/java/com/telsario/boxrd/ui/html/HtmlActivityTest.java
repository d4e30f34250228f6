/*
 * Checks HtmlActivity. The agreement link in the first-launch dialog loads the server page under
 * its title. An alipays link needs a logged-in user and then starts a VIEW intent carrying the
 * account name. An intent with no address finishes the screen with an error toast.
 */
package com.telsario.boxrd.ui.html;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HtmlActivityTest extends ServerTest {

    @Test
    public void agreementLinkShowsThePageFromTheServer() {
        start();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv1);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[1].onClick(text);
        HtmlActivity page = started(HtmlActivity.class);
        WebView web = page.findViewById(R.id.wvContent);
        assertEquals(server.baseUrl() + "page/agreement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) page.findViewById(com.telsario.reader.R.id.tvTitle)).getText().toString());
    }

    @Test
    public void alipayLinkNeedsLogin() {
        logout();
        // While logged out, the payment link must only show the login toast and open the login
        // screen.
        HtmlActivity.openUrl(RuntimeEnvironment.getApplication(), "alipays://platformapi/startapp?a=1", "支付");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(LoginActivity.class);
        login("reader01");
        HtmlActivity.openUrl(RuntimeEnvironment.getApplication(), "alipays://platformapi/startapp?a=1", "支付");
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The ending is the percent-encoded form of an accountName parameter, so the logged-in
        // user name must be appended to the link.
        assertTrue(pay.getDataString().endsWith("%26accountName%3dreader01"));
    }

    @Test
    public void emptyAddressCloses() {
        // A bare intent carries no address, so setup must end with the screen finishing.
        HtmlActivity page = Robolectric.buildActivity(HtmlActivity.class, new Intent()).setup().get();
        assertTrue(page.isFinishing());
        assertEquals("地址错误", ShadowToast.getTextOfLatestToast());
    }
}
