/*
 * Connects a BookMarksListAdapter.ViewHolder to a bookmark row: the constructor finds the
 * chapter-name, excerpt and time TextViews, the delete ImageView and the background view, and
 * stores them in the holder. unbind clears all five and throws if it runs a second time.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class BookMarksListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookMarksListAdapter.ViewHolder target;

  @UiThread
  public BookMarksListAdapter$ViewHolder_ViewBinding(BookMarksListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvChapterContent = Utils.findRequiredViewAsType(source, R.id.tvChapterContent, "field 'mTvChapterContent'", TextView.class);
    target.mTvAddtime = Utils.findRequiredViewAsType(source, R.id.tvAddtime, "field 'mTvAddtime'", TextView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'mIvDelete'", ImageView.class);
    // mView is looked up as a plain View because the adapter only changes its background color.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookMarksListAdapter.ViewHolder target = this.target;
    // A null target means unbind was already called on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapterName = null;
    target.mTvChapterContent = null;
    target.mTvAddtime = null;
    target.mIvDelete = null;
    target.mView = null;
  }
}
