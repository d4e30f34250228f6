/*
 * Binds MainActivity's bottom radio group and bottom bar to views found by id in a source view,
 * and releases them on unbind. The constructor fails if either required view is missing or has the
 * wrong type. unbind may run only once; a second call throws because the target has already been
 * cleared.
 */
package com.telsario.boxrd.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mRgBottom = Utils.findRequiredViewAsType(source, R.id.rgBottom, "field 'mRgBottom'", RadioGroup.class);
        target.mLLBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'mLLBottom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRgBottom = null;
        target.mLLBottom = null;
    }
}
