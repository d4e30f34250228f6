/*
 * Connects a BookDetailChapterAdapter.ViewHolder to its item view: the constructor finds the
 * chapter-name and free-label TextViews and stores them in the holder, and unbind later clears
 * them. unbind may run only once per binding.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class BookDetailChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailChapterAdapter.ViewHolder target;

  @UiThread
  public BookDetailChapterAdapter$ViewHolder_ViewBinding(BookDetailChapterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, with the quoted field
    // name in the message.
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvIsFree = Utils.findRequiredViewAsType(source, R.id.tvIsFree, "field 'mTvIsFree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailChapterAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran on this binding, so a second call fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChapterName = null;
    target.mTvIsFree = null;
  }
}
