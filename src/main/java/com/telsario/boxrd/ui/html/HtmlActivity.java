/*
 * Shows a web page in a WebView on a screen with a title bar. Callers go through openUrl, which
 * either passes the url and title to this activity as intent extras or, for addresses containing
 * "alipays", adds the logged-in account name and hands the address to the system through
 * ACTION_VIEW. onCreate reads the extras, configures and loads the WebView, and lets a chrome
 * client drive the progress bar. Back presses walk the WebView history before leaving, and
 * onDestroy empties, detaches and destroys the WebView.
 */
package com.telsario.boxrd.ui.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxreader.R;

/**
 * 网页显示
 * <p/>
 * 使用 openUrl(Context, String, String)
 */
public class HtmlActivity extends BaseActivity {

    @BindView(R.id.wvContent)
    WebView wvContent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private String title;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extra keys must match the ones openUrl writes when it starts this screen.
        title = getIntent().getStringExtra("html_intent_launch_title_key");
        url = getIntent().getStringExtra("html_intent_launch_url_key");
        // A missing or empty url closes the screen at once. super.onCreate is still called first
        // because the framework requires it from every onCreate, and the return skips the WebView
        // setup below.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(getViewContext(), "地址错误");
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // The WebView field is first read after this call. It is a @BindView field that
        // HtmlActivity_ViewBinding assigns from the inflated view.
        super.onCreate(savedInstanceState);
        // Below KitKat (API 19), this named JavaScript interface is removed before JavaScript is
        // enabled a few lines down.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            wvContent.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        //设置自适应屏幕，两者合用
        WebSettings webSettings = wvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);  //将图片调整到适合webview的大小

        wvContent.setWebChromeClient(new ProgressWebChromeClient());
        wvContent.loadUrl(url);
        // Every navigation is loaded again in this same WebView and the method returns true, so
        // links stay inside the screen. On Lollipop and later the address is taken from
        // request.getUrl().
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The field is set to null after destroy, and this guard skips all teardown when it is
        // already null.
        if (wvContent != null) {
            // Loading empty HTML stops the current page before the history is cleared. The WebView
            // is removed from its parent before destroy, as WebView requires.
            wvContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            wvContent.clearHistory();

            ((ViewGroup) wvContent.getParent()).removeView(wvContent);
            wvContent.destroy();
            wvContent = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's own history. Only when there is none does the
        // activity handle back normally and close.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    public static void openUrl(Context context, String url, String title) {
        if (url.indexOf("alipays") != -1) {// 支付宝支付
            String alipayName = UserManager.getInstance().getLoginName();
            if (StringUtils.isEmpty(alipayName)) {// 未登录
                ToastUtils.show(context, "请先登录");
                LoginActivity.start(context);
            } else {
                try {
                    url = url + "%26accountName%3d" + alipayName;
                    if (url.indexOf("alipays") != -1) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri aliUrl = Uri.parse(url);
                        intent.setData(aliUrl);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("html_intent_launch_url_key", url);
            intent.putExtra("html_intent_launch_title_key", title);
            context.startActivity(intent);
        }
    }


    /**
     * An inner class so it can reach progressBar. Once progress reaches 100 the bar is hidden, and
     * nothing here shows it again.
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

}
