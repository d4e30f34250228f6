/*
 * Finds the cover image view by id in the item view and stores it in the holder's field, failing
 * if it is missing or not a SimpleDraweeView. unbind nulls that field and throws if called a
 * second time.
 */
package com.telsario.boxrd.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class ChoinessDetailImageBinder_ViewBinding implements Unbinder {

  private ChoinessDetailImageBinder target;

  @UiThread
  public ChoinessDetailImageBinder_ViewBinding(ChoinessDetailImageBinder target, View source) {
    this.target = target;

    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'mIvCover'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoinessDetailImageBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCover = null;
  }
}
