/*
 * Looks up the seven views of one bookshelf row inside the given source view and stores them into
 * the matching fields of a BookShelfAdapter.ViewHolder. The constructor fills every field, and
 * unbind later sets each of those fields to null. The binding keeps the holder only until unbind,
 * so unbind works once per constructed binding.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class BookShelfAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookShelfAdapter.ViewHolder target;

  @UiThread
  public BookShelfAdapter$ViewHolder_ViewBinding(BookShelfAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field's name with the id and expected class, so a missing or wrongly
    // typed view can be reported against the field it was meant for.
    target.rlBooks = Utils.findRequiredViewAsType(source, R.id.rlBooks, "field 'rlBooks'", RelativeLayout.class);
    // tvTitle comes from com.telsario.reader.R, matching the field's annotation, while the other ids
    // come from com.telsario.boxreader.R.
    target.tvTtile = Utils.findRequiredViewAsType(source, com.telsario.reader.R.id.tvTitle, "field 'tvTtile'", TextView.class);
    target.tvReading = Utils.findRequiredViewAsType(source, R.id.tvReading, "field 'tvReading'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbBook, "field 'cbCheck'", CheckBox.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvSate, "field 'tvState'", TextView.class);
    target.rlAddBooks = Utils.findRequiredViewAsType(source, R.id.rlAddBooks, "field 'rlAddBooks'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfAdapter.ViewHolder target = this.target;
    // The holder reference is cleared before the fields, so a second unbind finds it null and
    // throws instead of clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBooks = null;
    target.tvTtile = null;
    target.tvReading = null;
    target.ivCover = null;
    target.cbCheck = null;
    target.tvState = null;
    target.rlAddBooks = null;
  }
}
