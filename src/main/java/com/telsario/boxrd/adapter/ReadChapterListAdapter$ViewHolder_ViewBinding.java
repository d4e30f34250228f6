/*
 * Connects a ReadChapterListAdapter.ViewHolder to its chapter row. The constructor finds the root
 * layout, the name and free-label text views and a plain view by id and stores them in the holder,
 * and unbind nulls them again, once only.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class ReadChapterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadChapterListAdapter.ViewHolder target;

  @UiThread
  public ReadChapterListAdapter$ViewHolder_ViewBinding(ReadChapterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvIsFree = Utils.findRequiredViewAsType(source, R.id.tvIsFree, "field 'mTvIsFree'", TextView.class);
    // Uses findRequiredView rather than the typed lookup because the field is a plain View, so no
    // class check applies; a missing id still throws.
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadChapterListAdapter.ViewHolder target = this.target;
    // Calling unbind again after it has cleared the holder throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mTvChapterName = null;
    target.mTvIsFree = null;
    target.mView = null;
  }
}
