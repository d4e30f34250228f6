/*
 * Binds UpdateDialog's five view fields from the source view and routes clicks on the two buttons
 * to UpdateDialog.onClick through debouncing listeners. cancelView and okView keep the button
 * references so unbind can remove those listeners. unbind also nulls every field and may run only
 * once.
 */
package com.telsario.boxrd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import skin.support.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View cancelView;
  private View okView;

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    // R here is skin.support.R, so the title id comes from that class, while the other ids name
    // the app's R explicitly.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mUpdateContent = Utils.findRequiredViewAsType(source, com.telsario.boxreader.R.id.updateContent, "field 'mUpdateContent'", TextView.class);
    View view;
    // The lookup fails when the id is absent, and castView then checks the Button type; the
    // message names both the field and the click method.
    view = Utils.findRequiredView(source, com.telsario.boxreader.R.id.updateCancel, "field 'mUpdateCancel' and method 'onClick'");
    target.mUpdateCancel = Utils.castView(view, com.telsario.boxreader.R.id.updateCancel, "field 'mUpdateCancel'", Button.class);
    cancelView = view;
    // The debouncing listener ignores a click that follows right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.telsario.boxreader.R.id.updateOK, "field 'mUpdateOK' and method 'onClick'");
    target.mUpdateOK = Utils.castView(view, com.telsario.boxreader.R.id.updateOK, "field 'mUpdateOK'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCbIsUpdate = Utils.findRequiredViewAsType(source, com.telsario.boxreader.R.id.cbIsUpdate, "field 'mCbIsUpdate'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mUpdateContent = null;
    target.mUpdateCancel = null;
    target.mUpdateOK = null;
    target.mCbIsUpdate = null;

    // Removing the listeners stops the buttons from holding on to the dialog after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
