/*
 * Fills the seven view fields of WriterProductAdapter.ViewHolder by looking up each id in the row
 * view and checking its type. The constructor fails at once if a view is missing or has the wrong
 * type. unbind clears the same fields, and Butterknife's Unbinder contract calls it once per
 * binding.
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

public class WriterProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WriterProductAdapter.ViewHolder target;

  @UiThread
  public WriterProductAdapter$ViewHolder_ViewBinding(WriterProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error thrown when the view is missing or has the wrong
    // type.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, com.telsario.reader.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
    target.tvUpdatetime = Utils.findRequiredViewAsType(source, R.id.tv_updatetime, "field 'tvUpdatetime'", TextView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.llCategory, "field 'llCategory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriterProductAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvCollect = null;
    target.tvSee = null;
    target.tvUpdatetime = null;
    target.llCategory = null;
  }
}
