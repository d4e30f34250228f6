/*
 * Connects a BookDetailLikeAdapter.ViewHolder to its row: the constructor finds the cover image
 * and the book-name TextView and stores them in the holder. unbind clears both and throws if it is
 * called again.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class BookDetailLikeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailLikeAdapter.ViewHolder target;

  @UiThread
  public BookDetailLikeAdapter$ViewHolder_ViewBinding(BookDetailLikeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, and the message names the field.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailLikeAdapter.ViewHolder target = this.target;
    // A null target means this binding was already unbound, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvBookName = null;
  }
}
