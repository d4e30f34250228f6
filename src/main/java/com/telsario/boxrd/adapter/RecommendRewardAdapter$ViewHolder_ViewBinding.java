/*
 * Connects a RecommendRewardAdapter.ViewHolder to its row. The constructor stores the head image
 * and rank image, found by id, in the holder, and unbind clears both fields and the holder
 * reference, once only.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class RecommendRewardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendRewardAdapter.ViewHolder target;

  @UiThread
  public RecommendRewardAdapter$ViewHolder_ViewBinding(RecommendRewardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if either id is missing or the view is not of the expected class.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'", SimpleDraweeView.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field \'mIvRank\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRewardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mIvRank = null;
  }
}
