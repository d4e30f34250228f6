/*
 * Wires the advert image and the delete icon to AdvertDialog.onClick with debounced listeners.
 * Neither view is stored on the dialog, only here, so unbind can remove both listeners and then
 * drop its own references.
 */
package com.telsario.boxrd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class AdvertDialog_ViewBinding implements Unbinder {
  private AdvertDialog target;

  private View adView;
  private View deleteView;

  @UiThread
  public AdvertDialog_ViewBinding(AdvertDialog target, View source) {
    this.target = target;

    View view;
    // Both ids must exist in the inflated layout, or this lookup throws.
    view = Utils.findRequiredView(source, R.id.ivAdvert, "method 'onClick'");
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertDialog target = this.target;
    // Guards against a double unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    adView.setOnClickListener(null);
    adView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
