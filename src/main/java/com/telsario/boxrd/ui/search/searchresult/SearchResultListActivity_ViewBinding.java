/*
 * Connects SearchResultListActivity to its layout. The constructor looks up each view by ID in the
 * source view, casts it and stores it in the activity's fields. It also gives the back and search
 * icons debouncing click listeners that forward to the activity's onClick. unbind reverses this by
 * clearing the fields and removing both listeners.
 */
package com.telsario.boxrd.ui.search.searchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SearchResultListActivity_ViewBinding implements Unbinder {
  private SearchResultListActivity target;

  /**
   * Kept so unbind can still remove the click listeners after the activity's fields are cleared.
   */
  private View searchBackView;
  private View searchView;

  @UiThread
  public SearchResultListActivity_ViewBinding(final SearchResultListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field when the ID is missing or
    // the view has another type.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mTkRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tkRefreshLayout, "field 'mTkRefreshLayout'", TwinklingRefreshLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "field 'mIvSearchBack' and method 'onClick'");
    target.mIvSearchBack = Utils.castView(view, R.id.ivSearchBack, "field 'mIvSearchBack'", ImageView.class);
    searchBackView = view;
    // ButterKnife's debouncing listener drops a rapid repeat click before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = Utils.castView(view, R.id.ivSearch, "field 'mIvSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultListActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTkRefreshLayout = null;
    target.mTvCount = null;
    target.mIvSearchBack = null;
    target.mIvSearch = null;
    target.mEtSearch = null;

    searchBackView.setOnClickListener(null);
    searchBackView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
