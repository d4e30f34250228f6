/*
 * Connects ChapterListActivity's four view fields to their views in the layout by id. Taps on the
 * sort label go to onViewClicked through a debouncing click listener. unbind() clears those fields
 * and the listener, and a second call throws.
 */
package com.telsario.boxrd.ui.bookdetail.catalog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ChapterListActivity_ViewBinding implements Unbinder {
  private ChapterListActivity target;

  /**
   * Kept so that unbind() can remove the click listener it set.
   */
  private View viewSort;

  @UiThread
  public ChapterListActivity_ViewBinding(final ChapterListActivity target, View source) {
    this.target = target;

    View view;
    target.rvChapter = Utils.findRequiredViewAsType(source, R.id.rvChapter, "field 'rvChapter'", RecyclerView.class);
    target.trlChapter = Utils.findRequiredViewAsType(source, R.id.trlChapter, "field 'trlChapter'", TwinklingRefreshLayout.class);
    target.tvTotalChapter = Utils.findRequiredViewAsType(source, R.id.tvTotalChapter, "field 'tvTotalChapter'", TextView.class);
    // One lookup serves both the tvSort field and the click handler.
    view = Utils.findRequiredView(source, R.id.tvSort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = Utils.castView(view, R.id.tvSort, "field 'tvSort'", TextView.class);
    viewSort = view;
    // The debouncing listener drops repeated taps that come close together, which keeps rapid sort
    // toggles from stacking up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterListActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChapter = null;
    target.trlChapter = null;
    target.tvTotalChapter = null;
    target.tvSort = null;

    // Removes the listener so the view no longer calls into the activity after unbinding.
    viewSort.setOnClickListener(null);
    viewSort = null;
  }
}
