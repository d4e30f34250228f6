/*
 * Connects a ReadedAdapter.ViewHolder to its reading-record row. The constructor finds the cover
 * image view and the name, author and time text views by id and stores them in the holder, and
 * unbind clears them again, once only.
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

public class ReadedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadedAdapter.ViewHolder target;

  @UiThread
  public ReadedAdapter$ViewHolder_ViewBinding(ReadedAdapter.ViewHolder target, View source) {
    this.target = target;

    // The cover view must be a SimpleDraweeView; a missing id or a view of another class throws
    // here.
    target.mIvBookIcon = Utils.findRequiredViewAsType(source, R.id.ivBookIcon, "field 'mIvBookIcon'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tvBookAuthor, "field 'mTvBookAuthor'", TextView.class);
    target.mTvBookTime = Utils.findRequiredViewAsType(source, R.id.tvBookTime, "field 'mTvBookTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadedAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBookIcon = null;
    target.mTvBookName = null;
    target.mTvBookAuthor = null;
    target.mTvBookTime = null;
  }
}
