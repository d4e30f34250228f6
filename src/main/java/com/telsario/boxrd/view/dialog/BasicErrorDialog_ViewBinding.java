/*
 * Binds BasicErrorDialog's image, message and action views by id and sends taps on the close icon
 * to onViewClicked through a debounced listener. The close view is kept only so unbind can remove
 * its listener after the three dialog fields are cleared. The action view's listener is set by the
 * dialog itself, not here.
 */
package com.telsario.boxrd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class BasicErrorDialog_ViewBinding implements Unbinder {
  private BasicErrorDialog target;

  private View closeView;

  @UiThread
  public BasicErrorDialog_ViewBinding(BasicErrorDialog target, View source) {
    this.target = target;

    View view;
    target.ivErrorImg = Utils.findRequiredViewAsType(source, R.id.ivErrorImg, "field 'ivErrorImg'", ImageView.class);
    target.tvErrorContent = Utils.findRequiredViewAsType(source, R.id.tvErrorContent, "field 'tvErrorContent'", TextView.class);
    target.tvGoto = Utils.findRequiredViewAsType(source, R.id.tvGoto, "field 'tvGoto'", TextView.class);
    // The close icon has no field on the dialog, so this reference is the only handle unbind has
    // to it.
    view = Utils.findRequiredView(source, R.id.ivCloseDialog, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicErrorDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivErrorImg = null;
    target.tvErrorContent = null;
    target.tvGoto = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
