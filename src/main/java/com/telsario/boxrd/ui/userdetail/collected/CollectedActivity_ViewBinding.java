/*
 * Connects CollectedActivity's two annotated view fields to the views with matching ids in the
 * inflated layout, and clears them again on unbind. The constructor throws if either view is
 * missing or has the wrong type.
 */
package com.telsario.boxrd.ui.userdetail.collected;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CollectedActivity_ViewBinding implements Unbinder {
  private CollectedActivity target;

  @UiThread
  public CollectedActivity_ViewBinding(CollectedActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception thrown when the id is absent or the view is
    // not a RecyclerView.
    target.rvCollected = Utils.findRequiredViewAsType(source, R.id.rvCollected, "field 'rvCollected'", RecyclerView.class);
    target.trlCollected = Utils.findRequiredViewAsType(source, R.id.trlCollected, "field 'trlCollected'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedActivity target = this.target;
    // unbind can succeed only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCollected = null;
    target.trlCollected = null;
  }
}
