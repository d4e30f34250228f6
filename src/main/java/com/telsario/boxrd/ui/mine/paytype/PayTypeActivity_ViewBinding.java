/*
 * Binds PayTypeActivity's three payment rows and their click handling, in the form ButterKnife
 * generates for the @BindView and @OnClick annotations. The constructor finds each row in the
 * source view, casts it into the activity's field and installs a listener that forwards taps to
 * onClick. unbind undoes each of those steps.
 */
package com.telsario.boxrd.ui.mine.paytype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class PayTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private PayTypeActivity target;

  /**
   * Kept so that unbind can detach the listeners after the activity fields are cleared.
   */
  private View wechatView;
  private View alipayView;
  private View huaweiView;

  @UiThread
  public PayTypeActivity_ViewBinding(PayTypeActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted description when the id is not in the layout, so a
    // missing row fails at bind time and not on the first tap.
    View wechatView = Utils.findRequiredView(source, R.id.rlPayWchat, "field 'mRlPayWchat' and method 'onClick'");
    target.mRlPayWchat = Utils.castView(wechatView, R.id.rlPayWchat, "field 'mRlPayWchat'", RelativeLayout.class);
    this.wechatView = wechatView;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap opens PayActivity only once.
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View alipayView = Utils.findRequiredView(source, R.id.rlPayZfb, "field 'mRlPayZfb' and method 'onClick'");
    target.mRlPayZfb = Utils.castView(alipayView, R.id.rlPayZfb, "field 'mRlPayZfb'", RelativeLayout.class);
    this.alipayView = alipayView;
    alipayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View huaweiView = Utils.findRequiredView(source, R.id.rlPayHuawei, "field 'mRlPayHuawei' and method 'onClick'");
    target.mRlPayHuawei = Utils.castView(huaweiView, R.id.rlPayHuawei, "field 'mRlPayHuawei'", RelativeLayout.class);
    this.huaweiView = huaweiView;
    huaweiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTypeActivity target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlPayWchat = null;
    target.mRlPayZfb = null;
    target.mRlPayHuawei = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // forwarding callbacks.
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    huaweiView.setOnClickListener(null);
    huaweiView = null;
  }
}
