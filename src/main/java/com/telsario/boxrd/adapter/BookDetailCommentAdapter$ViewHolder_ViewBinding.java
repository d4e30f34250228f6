/*
 * Connects a BookDetailCommentAdapter.ViewHolder to a comment row: the constructor finds the
 * avatar, name, time, message, like, reply-count and reward views and stores them in the holder.
 * It also sends taps on the like view to the holder's onClick. unbind clears those fields and the
 * click listener, and throws if it runs a second time.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class BookDetailCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookDetailCommentAdapter.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the like view.
   */
  private View goodView;

  @UiThread
  public BookDetailCommentAdapter$ViewHolder_ViewBinding(final BookDetailCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'mTvMsg'", TextView.class);
    // The like view is fetched untyped and then cast, because it serves both as the mTvGood field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.tvGood, "field 'mTvGood' and method 'onClick'");
    target.mTvGood = Utils.castView(view, R.id.tvGood, "field 'mTvGood'", TextView.class);
    goodView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id comes from the com.telsario.reader R class, unlike the other views.
    target.mTvComment = Utils.findRequiredViewAsType(source, com.telsario.reader.R.id.tvComment, "field 'mTvComment'", TextView.class);
    target.tvRewards = Utils.findRequiredViewAsType(source, R.id.tvRewards, "field 'tvRewards'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvMsg = null;
    target.mTvGood = null;
    target.mTvComment = null;
    target.tvRewards = null;

    // Removing the listener stops the view from holding the anonymous listener, which references
    // the holder.
    goodView.setOnClickListener(null);
    goodView = null;
  }
}
