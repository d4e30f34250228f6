/*
 * Connects a NovelListAdapter.ViewHolder to one book row by filling the cover, rank badge, title,
 * author, description and tag container fields. No click listeners are attached here, because the
 * adapter sets them while binding. unbind nulls the fields and refuses to run twice.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class NovelListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NovelListAdapter.ViewHolder target;

  @UiThread
  public NovelListAdapter$ViewHolder_ViewBinding(NovelListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, naming the field.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", ImageView.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'", ImageView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NovelListAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mIvRank = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvDesc = null;
    target.mLlTags = null;
  }
}
