/*
 * Wires a FeedCommentAdapter.CommentHolder to the views of one comment row and sends taps on the
 * book block to the holder's onClick. The constructor fills each view field of the holder and
 * keeps the book block view so that unbind can detach its listener later. unbind clears the same
 * fields and may run only once per instance.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class FeedCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private FeedCommentAdapter.CommentHolder target;

  /**
   * The book block view that received a click listener. It is kept only so unbind can remove that
   * listener.
   */
  private View view2131296669;

  @UiThread
  public FeedCommentAdapter$CommentHolder_ViewBinding(final FeedCommentAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or holds a view of another
    // type. A layout mismatch therefore fails here instead of causing a null later.
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.ivHeadimg, "field 'ivHeadimg'", SimpleDraweeView.class);
    target.tvUserNickName = Utils.findRequiredViewAsType(source, R.id.tvUserNickName, "field 'tvUserNickName'", TextView.class);
    target.tvCommentWho = Utils.findRequiredViewAsType(source, R.id.tvCommentWho, "field 'tvCommentWho'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rlBookInfo, "field 'rlBookInfo' and method 'onClick'");
    target.rlBookInfo = Utils.castView(view, R.id.rlBookInfo, "field 'rlBookInfo'", RelativeLayout.class);
    view2131296669 = view;
    // The debouncing listener suppresses rapid repeat taps and forwards the rest to the holder's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBookIcon = Utils.findRequiredViewAsType(source, R.id.ivBookIcon, "field 'ivBookIcon'", SimpleDraweeView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tvBookName, "field 'tvBookName'", TextView.class);
    target.tvBookWriter = Utils.findRequiredViewAsType(source, R.id.tvBookWriter, "field 'tvBookWriter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedCommentAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadimg = null;
    target.tvUserNickName = null;
    target.tvCommentWho = null;
    target.tvTime = null;
    target.tvContent = null;
    target.rlBookInfo = null;
    target.ivBookIcon = null;
    target.tvBookName = null;
    target.tvBookWriter = null;

    // Removing the listener drops the anonymous class's reference to the holder.
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
