/*
 * Attaches the two list views of NovelListActivity by id and clears them again; constructing this
 * class fills the activity's @BindView fields.
 */
package com.telsario.boxrd.ui.novellist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class NovelListActivity_ViewBinding implements Unbinder {
  private NovelListActivity target;

  @UiThread
  public NovelListActivity_ViewBinding(NovelListActivity target, View source) {
    this.target = target;

    // Both views are required: findRequiredViewAsType fails at bind time if an id is missing or
    // the view has a different type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mTkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tkRefreshLayout, "field 'mTkRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelListActivity target = this.target;
    // unbind works only once, and a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTkRefreshLayout = null;
  }
}
