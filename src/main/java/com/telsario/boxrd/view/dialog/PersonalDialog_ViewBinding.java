/*
 * Assigns PersonalDialog's hint text and its two button fields from the content view, and forwards
 * taps on both buttons to its onClick through debouncing listeners. Only the buttons get
 * listeners, so only their views are kept for unbind to detach. The hint text is just looked up
 * and later nulled.
 */
package com.telsario.boxrd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class PersonalDialog_ViewBinding implements Unbinder {
  private PersonalDialog target;

  private View btCleanCancelView;
  private View btCleanOKView;

  @UiThread
  public PersonalDialog_ViewBinding(final PersonalDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btCleanCancel, "field 'mBtCleanCancel' and method 'onClick'");
    target.mBtCleanCancel = Utils.castView(view, R.id.btCleanCancel, "field 'mBtCleanCancel'", Button.class);
    btCleanCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btCleanOK, "field 'mBtCleanOK' and method 'onClick'");
    target.mBtCleanOK = Utils.castView(view, R.id.btCleanOK, "field 'mBtCleanOK'", Button.class);
    btCleanOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvHintMessage = Utils.findRequiredViewAsType(source, R.id.tvHintMessage, "field 'mTvHintMessage'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonalDialog target = this.target;
    // Throws on a second call, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtCleanCancel = null;
    target.mBtCleanOK = null;
    target.mTvHintMessage = null;

    // Listener removal goes through the kept views, because the dialog's fields were nulled just
    // above.
    btCleanCancelView.setOnClickListener(null);
    btCleanCancelView = null;
    btCleanOKView.setOnClickListener(null);
    btCleanOKView = null;
  }
}
