/*
 * Connects a RecordReadedAdapter.ViewHolder to its row. The constructor finds the head icon and
 * the name, content and attention-status views by id and stores them in the holder, and unbind
 * nulls them again. The holder's own constructor triggers this through ButterKnife.bind.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class RecordReadedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordReadedAdapter.ViewHolder target;

  @UiThread
  public RecordReadedAdapter$ViewHolder_ViewBinding(RecordReadedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class.
    target.mHeadicon = Utils.findRequiredViewAsType(source, R.id.ivHeadicon, "field 'mHeadicon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mContent'", TextView.class);
    target.mAttentionStatus = Utils.findRequiredViewAsType(source, R.id.tvAttentionstatus, "field 'mAttentionStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordReadedAdapter.ViewHolder target = this.target;
    // unbind can run only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadicon = null;
    target.mName = null;
    target.mContent = null;
    target.mAttentionStatus = null;
  }
}
