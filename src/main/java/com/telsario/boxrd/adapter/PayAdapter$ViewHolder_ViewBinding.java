/*
 * Fills the three text fields of a PayAdapter.ViewHolder from one recharge row: the amount and two
 * description lines. unbind nulls them and throws on a second call.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class PayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayAdapter.ViewHolder target;

  @UiThread
  public PayAdapter$ViewHolder_ViewBinding(PayAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks this id or the view is not a TextView.
    target.mTvFeeName = Utils.findRequiredViewAsType(source, R.id.tvFeeName, "field 'mTvFeeName'", TextView.class);
    target.mTvFeeType = Utils.findRequiredViewAsType(source, R.id.tvFeeType, "field 'mTvFeeType'", TextView.class);
    target.mTvFeeTypeTwo = Utils.findRequiredViewAsType(source, R.id.tvFeeTypeTwo, "field 'mTvFeeTypeTwo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFeeName = null;
    target.mTvFeeType = null;
    target.mTvFeeTypeTwo = null;
  }
}
