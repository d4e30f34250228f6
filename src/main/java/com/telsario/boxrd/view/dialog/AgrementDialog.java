/*
 * Asks the user to accept the privacy policy and user agreement before continuing. onCreate builds
 * a title from the app name and a notice text in which two character ranges become tappable links
 * that open the policy pages in HtmlActivity. Accepting, declining or pressing back all dismiss
 * the dialog first and then report the choice to the listener given at construction.
 */
package com.telsario.boxrd.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telsario.boxrd.ui.html.HtmlActivity;
import com.telsario.boxreader.R;
import com.telsario.reader.util.DisplayUtils;

public class AgrementDialog extends Dialog {

    private Context context;
    /**
     * Called without a null check in onClick and onKeyDown, so the constructor must receive a
     * non-null listener.
     */
    private AgreementListener listener;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv)
    TextView tv;

    public interface AgreementListener {
        void onAgree();

        void onDisagree();
    }

    public AgrementDialog(Context context, AgreementListener listener) {
        super(context, R.style.BasicDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agrement);
        ButterKnife.bind(this);
        tv.setText(context.getString(skin.support.R.string.app_name) + "隐私政策");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String content = "为切实保护用户隐私，优化用户体验，我们上线了《隐私政策》和《用户协议》，您可以点击了解详情。\n为了给您继续提供服务，您需要同意相关条款。我们将按照成熟的安全标准，保障您的信息安全。";
        spannableStringBuilder.append(content);
        // Span 22–28 covers the first bracketed title 《隐私政策》 at characters 22 to 27, with the end
        // exclusive, and opens the privacy policy page; editing content shifts these offsets, so
        // they must be recounted with it.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HtmlActivity.openUrl(context, DisplayUtils.serverUrl(context.getResources().getString(R.string.html_privacy_policy)), "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding updateDrawState gives the link the blue colour with no underline
                // instead of the default link style.
                ds.setColor(context.getResources().getColor(R.color.blue_3D6DA5));
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span 29–35 covers the second bracketed title 《用户协议》 at characters 29 to 34 and opens the
        // user agreement page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HtmlActivity.openUrl(context, DisplayUtils.serverUrl(context.getResources().getString(R.string.html_user_agreement)), "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.blue_3D6DA5));
                ds.setUnderlineText(false);      //去掉下划线
            }
        }, 29, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps; without it the links would be
        // coloured but not clickable.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.setText(spannableStringBuilder);
    }

    @OnClick({R.id.tvCanle, R.id.tvOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCanle:
                dismiss();
                listener.onDisagree();
                break;
            case R.id.tvOk:
                dismiss();
                listener.onAgree();
                break;
            default:
                break;
        }
    }

    /**
     * The back key is handled like cancel: the dialog closes and onDisagree fires, while other
     * keys do nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                listener.onDisagree();
                return false;
            default:
                break;
        }
        return false;
    }
}
