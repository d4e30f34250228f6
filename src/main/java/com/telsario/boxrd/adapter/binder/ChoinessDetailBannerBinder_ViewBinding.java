/*
 * Finds the banner view by id in the item view and stores it in the holder's field, failing if the
 * view is missing or of another type. unbind clears that field once; a second call throws because
 * the target has already been nulled.
 */
package com.telsario.boxrd.adapter.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.youth.banner.Banner;

public class ChoinessDetailBannerBinder_ViewBinding implements Unbinder {

  private ChoinessDetailBannerBinder target;

  @UiThread
  public ChoinessDetailBannerBinder_ViewBinding(ChoinessDetailBannerBinder target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoinessDetailBannerBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
  }
}
