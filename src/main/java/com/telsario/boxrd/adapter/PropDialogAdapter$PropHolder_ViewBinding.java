/*
 * Connects a PropDialogAdapter.PropHolder to its row view. The constructor looks up four child
 * views by id and stores them in the holder's fields, and unbind later nulls those fields and
 * drops the holder reference, so it can run only once.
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

public class PropDialogAdapter$PropHolder_ViewBinding implements Unbinder {
  private PropDialogAdapter.PropHolder target;

  @UiThread
  public PropDialogAdapter$PropHolder_ViewBinding(PropDialogAdapter.PropHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvPropName = Utils.findRequiredViewAsType(source, R.id.tvPropName, "field \'tvPropName\'", TextView.class);
    target.tvPropFee = Utils.findRequiredViewAsType(source, R.id.tvPropFee, "field \'tvPropFee\'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field \'ivCheck\'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropDialogAdapter.PropHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvPropName = null;
    target.tvPropFee = null;
    target.ivCheck = null;
  }
}
