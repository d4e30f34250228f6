/*
 * Finds the title, "more" link, cover container and spacer views by id in the item view and stores
 * them in the holder's fields, failing if any is missing or of the wrong type. unbind nulls all
 * four fields and may run only once. A second call throws IllegalStateException, because the
 * target reference is cleared first.
 */
package com.telsario.boxrd.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class ChoinessDetailHorBinder_ViewBinding implements Unbinder {

  private ChoinessDetailHorBinder target;

  @UiThread
  public ChoinessDetailHorBinder_ViewBinding(ChoinessDetailHorBinder target, View source) {
    this.target = target;

    target.mTvModuleTitle = Utils.findRequiredViewAsType(source, R.id.tvModuleTitle, "field 'mTvModuleTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'mTvMore'", TextView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoinessDetailHorBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvModuleTitle = null;
    target.mTvMore = null;
    target.mRl = null;
    target.vBlank = null;
  }
}
