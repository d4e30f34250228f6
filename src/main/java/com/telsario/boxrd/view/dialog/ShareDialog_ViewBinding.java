/*
 * Connects ShareDialog's two view fields to views found under the given source view, and clears
 * them again. The constructor fills vBlank and rvOption; the typed lookup also checks that
 * rvOption is a RecyclerView.
 */
package com.telsario.boxrd.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private com.telsario.boxrd.view.dialog.ShareDialog target;

    @UiThread
    public ShareDialog_ViewBinding(com.telsario.boxrd.view.dialog.ShareDialog target, View source) {
        this.target = target;

        target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
        target.rvOption = Utils.findRequiredViewAsType(source, R.id.rvOption, "field 'rvOption'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.telsario.boxrd.view.dialog.ShareDialog target = this.target;
        // target is nulled before the fields, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBlank = null;
        target.rvOption = null;
    }
}
