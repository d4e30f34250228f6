/*
 * Fills the view fields of an InformationAdapter.ViewHolder from one row: avatar, name, content,
 * time and an unread marker image. unbind nulls those fields again and throws if it is called a
 * second time on the same instance.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class InformationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformationAdapter.ViewHolder target;

  @UiThread
  public InformationAdapter$ViewHolder_ViewBinding(InformationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is of another type, and the message
    // names the field.
    target.mHeadicon = Utils.findRequiredViewAsType(source, R.id.ivHeadicon, "field 'mHeadicon'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mIvUnRead = Utils.findRequiredViewAsType(source, R.id.ivUnRead, "field 'mIvUnRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationAdapter.ViewHolder target = this.target;
    // The target was cleared by the first call, so a repeated unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadicon = null;
    target.mName = null;
    target.mContent = null;
    target.mTvTime = null;
    target.mIvUnRead = null;
  }
}
