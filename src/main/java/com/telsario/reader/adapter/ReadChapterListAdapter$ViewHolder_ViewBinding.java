/*
 * Resolves a chapter row holder's root layout, name, free label and extra view by id from the row
 * view, failing if any is missing or has the wrong type. unbind nulls those fields again.
 */
package com.telsario.reader.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.reader.R;

public class ReadChapterListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReadChapterListAdapter.ViewHolder target;

  @UiThread
  public ReadChapterListAdapter$ViewHolder_ViewBinding(ReadChapterListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'mRlRoot'", RelativeLayout.class);
    target.mTvChapterName = Utils.findRequiredViewAsType(source, R.id.tvChapterName, "field 'mTvChapterName'", TextView.class);
    target.mTvIsFree = Utils.findRequiredViewAsType(source, R.id.tvIsFree, "field 'mTvIsFree'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadChapterListAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRoot = null;
    target.mTvChapterName = null;
    target.mTvIsFree = null;
    target.mView = null;
  }
}
