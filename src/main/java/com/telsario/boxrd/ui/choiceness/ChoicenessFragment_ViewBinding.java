/*
 * Finds rvChoiceness in the source view and stores it in the fragment's field; unbind clears that
 * field and throws if it is called a second time.
 */
package com.telsario.boxrd.ui.choiceness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class ChoicenessFragment_ViewBinding implements Unbinder {
    private ChoicenessFragment target;

    @UiThread
    public ChoicenessFragment_ViewBinding(ChoicenessFragment target, View source) {
        this.target = target;
        target.mRvChoiceness = Utils.findRequiredViewAsType(source, R.id.rvChoiceness, "field 'mRvChoiceness'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoicenessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the null check above.
        this.target = null;
        target.mRvChoiceness = null;
    }
}
