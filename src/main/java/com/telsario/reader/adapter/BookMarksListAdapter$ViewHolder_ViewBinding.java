/*
 * Fills a bookmark row holder's view fields by looking up each layout id in the row view, and
 * clears them again in unbind. The constructor uses ButterKnife's required-view helpers, which
 * fail when a view is missing or has the wrong type. unbind may run only once, because a second
 * call finds the target already cleared and throws.
 */
package com.telsario.reader.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.reader.R;

public class BookMarksListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private BookMarksListAdapter.ViewHolder target;

  @UiThread
  public BookMarksListAdapter$ViewHolder_ViewBinding(BookMarksListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvChapterContent = Utils.findRequiredViewAsType(source, R.id.tvChapterContent, "field 'mTvChapterContent'", TextView.class);
    target.mTvAddtime = Utils.findRequiredViewAsType(source, R.id.tvAddtime, "field 'mTvAddtime'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'mIvDelete'", ImageView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarksListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeated unbind stops at the
    // check above.
    this.target = null;

    target.mTvChapterName = null;
    target.mTvChapterContent = null;
    target.mTvAddtime = null;
    target.mIvDelete = null;
    target.mView = null;
  }
}
