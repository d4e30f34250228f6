/*
 * Connects a BookDetailTagsAdapter.ViewHolder to its row by finding the tag TextView. unbind
 * clears it and throws if called twice.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class BookDetailTagsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailTagsAdapter.ViewHolder target;

  @UiThread
  public BookDetailTagsAdapter$ViewHolder_ViewBinding(BookDetailTagsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no TextView with this id, and the message names the field.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'mTvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailTagsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTag = null;
  }
}
