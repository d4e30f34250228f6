/*
 * Connects RecommendActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id in source, assigns it to the matching field, and for the
 * five clickable views installs a debouncing listener that forwards to target.onClick. Those five
 * views are also kept here so unbind can remove their listeners; unbind then clears every field
 * and may run only once.
 */
package com.telsario.boxrd.ui.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private RecommendActivity target;

  /**
   * Kept only so unbind can detach the listeners installed in the constructor.
   */
  private View btnCommentView;
  private View btnSeeView;
  private View btnCancelView;
  private View rewardIVView;
  private View ivChangeView;

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view is of another
    // type; the quoted text names the field in that error.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'mTvFans'", TextView.class);
    // Clickable views are fetched first as plain View so the same reference can be cast into the
    // field and also saved for unbind.
    view = Utils.findRequiredView(source, R.id.btnComment, "field 'mBtnComment' and method 'onClick'");
    target.mBtnComment = Utils.castView(view, R.id.btnComment, "field 'mBtnComment'", Button.class);
    btnCommentView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSee, "field 'mBtnSee' and method 'onClick'");
    target.mBtnSee = Utils.castView(view, R.id.btnSee, "field 'mBtnSee'", Button.class);
    btnSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rewardIV, "field 'mRewardIV' and method 'onClick'");
    target.mRewardIV = Utils.castView(view, R.id.rewardIV, "field 'mRewardIV'", ImageView.class);
    rewardIVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The lists and the like section have no click handler, so they are only assigned and not
    // stored here.
    target.mRvRanks = Utils.findRequiredViewAsType(source, R.id.rvRanks, "field 'mRvRanks'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivChange, "field 'mIvChange' and method 'onClick'");
    target.mIvChange = Utils.castView(view, R.id.ivChange, "field 'mIvChange'", ImageView.class);
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rvRecommend, "field 'mRvRecommend'", RecyclerView.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'mLlLike'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so even a failure partway through leaves the binding marked
    // as cleared.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvFans = null;
    target.mBtnComment = null;
    target.mBtnCancel = null;
    target.mBtnSee = null;
    target.mRewardIV = null;
    target.mRvRanks = null;
    target.mIvChange = null;
    target.mRvRecommend = null;
    target.mLlLike = null;

    // Removing each listener drops its reference to the activity as well as to the view.
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSeeView.setOnClickListener(null);
    btnSeeView = null;
    rewardIVView.setOnClickListener(null);
    rewardIVView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
  }
}
