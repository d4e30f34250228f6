/*
 * Binds FeedActivity's list and its pull-to-refresh layout to the views found under the given
 * root, and clears both again in unbind. The binding holds its target only from construction until
 * the single allowed call to unbind.
 */
package com.telsario.boxrd.ui.userdetail.userFeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class FeedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what the check in unbind tests.
   */
  private FeedActivity target;

  @UiThread
  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, and the
    // quoted text names the field in that error.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mTkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tkRefreshLayout, "field 'mTkRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedActivity target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds these views.
    target.mRecycleView = null;
    target.mTkRefreshLayout = null;
  }
}
