/*
 * Ties a MineFragment to its layout. The constructor stores the avatar and name views in the
 * fragment's fields and gives the user row and five entry views a listener that forwards each tap
 * to the fragment's single onClick, which tells them apart by id. unbind clears the two fields,
 * detaches all six listeners and marks the binding spent, so it may run only once per
 * construction.
 */
package com.telsario.boxrd.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The six clicked views are held only so unbind can take their listeners off again; the fragment
   * has no fields for them.
   */
  private View llUserView;
  private View tvReadedView;
  private View tvRechargeView;
  private View tvCostRecordView;
  private View tvMessageView;
  private View tvSettingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the quoted
    // member, so the layout must contain all eight ids.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llUser, "method 'onClick'");
    llUserView = view;
    // Debouncing drops a tap that follows another before the main thread re-enables clicks, so a
    // fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReaded, "method 'onClick'");
    tvReadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecharge, "method 'onClick'");
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCostRecord, "method 'onClick'");
    tvCostRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMessage, "method 'onClick'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onClick'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a second unbind stops at the check above.
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;

    // Removing each listener drops its reference to the fragment, which the anonymous listener
    // captured from the final constructor parameter.
    llUserView.setOnClickListener(null);
    llUserView = null;
    tvReadedView.setOnClickListener(null);
    tvReadedView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvCostRecordView.setOnClickListener(null);
    tvCostRecordView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
  }
}
