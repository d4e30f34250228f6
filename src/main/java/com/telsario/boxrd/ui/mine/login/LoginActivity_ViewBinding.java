/*
 * Butter Knife binding for LoginActivity. The constructor finds each required view, casts it into
 * the activity field and, for the six clickable views, installs a DebouncingOnClickListener that
 * forwards to onClick. It keeps its own references to those six views so unbind can remove their
 * listeners after nulling the activity's fields. The checkbox is bound with no listener. unbind
 * can run only once; a second call throws.
 */
package com.telsario.boxrd.ui.mine.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held apart from the activity fields because unbind nulls those fields before removing the
   * listeners.
   */
  private View weiboView;
  private View wechatView;
  private View qqView;
  private View backView;
  private View content1View;
  private View content2View;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and castView checks the type, so a mismatched
    // layout fails at bind time instead of on first use.
    view = Utils.findRequiredView(source, R.id.rlLoginWeibo, "field 'mRLLoginWeibo' and method 'onClick'");
    target.mRLLoginWeibo = Utils.castView(view, R.id.rlLoginWeibo, "field 'mRLLoginWeibo'", RelativeLayout.class);
    weiboView = view;
    // The debouncing listener ignores clicks that arrive before the previous one has finished; all
    // six views forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Wechat button: same find, cast and click forwarding as the weibo button.
    view = Utils.findRequiredView(source, R.id.rlLoginWechat, "field 'mRLLoginWechat' and method 'onClick'");
    target.mRLLoginWechat = Utils.castView(view, R.id.rlLoginWechat, "field 'mRLLoginWechat'", RelativeLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The qq button's id is rlLoginqq, while the field is mRLLoginQq.
    view = Utils.findRequiredView(source, R.id.rlLoginqq, "field 'mRLLoginQq' and method 'onClick'");
    target.mRLLoginQq = Utils.castView(view, R.id.rlLoginqq, "field 'mRLLoginQq'", RelativeLayout.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow also goes through onClick, where it finishes the activity.
    view = Utils.findRequiredView(source, R.id.ivLoginBack, "field 'mIvLoginBack' and method 'onClick'");
    target.mIvLoginBack = Utils.castView(view, R.id.ivLoginBack, "field 'mIvLoginBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two agreement texts are clickable and open their pages from onClick.
    view = Utils.findRequiredView(source, R.id.tvcontent1, "field 'tvcontent1' and method 'onClick'");
    target.tvcontent1 = Utils.castView(view, R.id.tvcontent1, "field 'tvcontent1'", TextView.class);
    content1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvcontent2, "field 'tvcontent2' and method 'onClick'");
    target.tvcontent2 = Utils.castView(view, R.id.tvcontent2, "field 'tvcontent2'", TextView.class);
    content2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is only bound; onClick reads its checked state.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRLLoginWeibo = null;
    target.mRLLoginWechat = null;
    target.mRLLoginQq = null;
    target.mIvLoginBack = null;
    target.tvcontent1 = null;
    target.tvcontent2 = null;
    target.mCheckBox = null;

    // Removing the listeners stops the views from calling onClick on an activity that has been
    // unbound.
    weiboView.setOnClickListener(null);
    weiboView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    backView.setOnClickListener(null);
    backView = null;
    content1View.setOnClickListener(null);
    content1View = null;
    content2View.setOnClickListener(null);
    content2View = null;
  }
}
