/*
 * Connects RecordRechargeFragment's four view fields to views in the inflated layout and releases
 * them later. The constructor looks each view up by id in source and casts it to the field's type,
 * failing when a view is missing or has another type. unbind sets the fields to null so the
 * fragment stops holding the views.
 */
package com.telsario.boxrd.ui.mine.costrecord.recordrecharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class RecordRechargeFragment_ViewBinding implements Unbinder {
  private RecordRechargeFragment target;

  @UiThread
  public RecordRechargeFragment_ViewBinding(RecordRechargeFragment target, View source) {
    this.target = target;

    target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rvCostRecord, "field 'mRvCostRecord'", RecyclerView.class);
    target.mTrlCostRecord = Utils.findRequiredViewAsType(source, R.id.trlCostRecord, "field 'mTrlCostRecord'", TwinklingRefreshLayout.class);
    target.mLlNetErrorRecord = Utils.findRequiredViewAsType(source, R.id.llNetErrorRecord, "field 'mLlNetErrorRecord'", LinearLayout.class);
    target.mRLayoutNoDataRecord = Utils.findRequiredViewAsType(source, R.id.rLayoutNoDataRecord, "field 'mRLayoutNoDataRecord'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordRechargeFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCostRecord = null;
    target.mTrlCostRecord = null;
    target.mLlNetErrorRecord = null;
    target.mRLayoutNoDataRecord = null;
  }
}
