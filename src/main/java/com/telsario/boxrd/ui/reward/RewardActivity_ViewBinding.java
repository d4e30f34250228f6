/*
 * Connects RewardActivity's two view fields to the views with ids trlReward and rvReward under
 * source, and fails if either is absent or of another type. unbind nulls both fields and may run
 * only once; a second call throws.
 */
package com.telsario.boxrd.ui.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telsario.boxreader.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target, View source) {
    this.target = target;

    target.mTrlReward = Utils.findRequiredViewAsType(source, R.id.trlReward, "field 'mTrlReward'", TwinklingRefreshLayout.class);
    target.mRvReward = Utils.findRequiredViewAsType(source, R.id.rvReward, "field 'mRvReward'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrlReward = null;
    target.mRvReward = null;
  }
}
