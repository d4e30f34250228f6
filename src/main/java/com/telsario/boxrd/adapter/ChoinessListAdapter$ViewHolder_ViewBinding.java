/*
 * Looks up the cover, title, author, description and tag container views of one novel row and
 * stores them into a ChoinessListAdapter.ViewHolder. unbind then sets those five fields back to
 * null. The binding drops its holder reference on the first unbind, so it can be unbound only
 * once.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class ChoinessListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoinessListAdapter.ViewHolder target;

  @UiThread
  public ChoinessListAdapter$ViewHolder_ViewBinding(ChoinessListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its target field, so a missing or wrongly typed view can be reported
    // against that field.
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'mTvBookName'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'mTvAuthor'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'mTvDesc'", TextView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'mLlTags'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoinessListAdapter.ViewHolder target = this.target;
    // A second unbind finds the holder already dropped and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
    target.mTvBookName = null;
    target.mTvAuthor = null;
    target.mTvDesc = null;
    target.mLlTags = null;
  }
}
