/*
 * Looks up the three views of the reading-record screen by resource id, stores them in
 * ReadeActivity's fields, and clears them again on unbind. findRequiredViewAsType throws if a view
 * is missing or has another type.
 */
package com.telsario.boxrd.ui.mine.readed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ReadeActivity_ViewBinding implements Unbinder {
  private ReadeActivity activity;

  @UiThread
  public ReadeActivity_ViewBinding(ReadeActivity target, View source) {
    this.activity = target;

    target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rvCostRecord, "field 'mRvCostRecord'", RecyclerView.class);
    target.mTrlCostRecord = Utils.findRequiredViewAsType(source, R.id.trlCostRecord, "field 'mTrlCostRecord'", TwinklingRefreshLayout.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'mIvNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadeActivity target = activity;
    // Bindings can be cleared once; a second unbind throws because activity was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRvCostRecord = null;
    target.mTrlCostRecord = null;
    target.mIvNoData = null;
  }
}
