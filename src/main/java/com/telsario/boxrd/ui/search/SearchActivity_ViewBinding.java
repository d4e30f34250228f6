/*
 * Wires SearchActivity to its layout. The constructor finds four views by id and type for the
 * activity's fields, and attaches a debouncing click listener to four views, each routed to the
 * activity's single onClick, which switches on the view id. The clicked views are kept in fields
 * so unbind can detach their listeners. unbind nulls the fields and the references, and it throws
 * if it runs twice.
 */
package com.telsario.boxrd.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View ivSearchBackView;
  private View tvSearchView;
  private View tvChangeView;
  private View tvClearView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", EditText.class);
    target.mGlHotWords = Utils.findRequiredViewAsType(source, R.id.glHotWords, "field 'mGlHotWords'", GridLayout.class);
    target.mGlHistory = Utils.findRequiredViewAsType(source, R.id.glHistory, "field 'mGlHistory'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.ivSearchBack, "method 'onClick'");
    ivSearchBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so a fast double tap counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvChange is both a field and a click target, so one lookup serves both, and castView checks
    // its type for the field.
    view = Utils.findRequiredView(source, R.id.tvChange, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = Utils.castView(view, R.id.tvChange, "field 'mTvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mGlHotWords = null;
    target.mGlHistory = null;
    target.mTvChange = null;

    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
