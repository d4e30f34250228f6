/*
 * Butter Knife binding for FansActivity: the constructor finds the list and the refresh layout in
 * the source view and stores them in the activity's fields, failing if either view is missing or
 * has the wrong type. unbind nulls both fields and can run only once.
 */
package com.telsario.boxrd.ui.mine.fans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  @UiThread
  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rvCostRecord, "field 'mRvCostRecord'", RecyclerView.class);
    target.mTrlCostRecord = Utils.findRequiredViewAsType(source, R.id.trlCostRecord, "field 'mTrlCostRecord'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCostRecord = null;
    target.mTrlCostRecord = null;
  }
}
