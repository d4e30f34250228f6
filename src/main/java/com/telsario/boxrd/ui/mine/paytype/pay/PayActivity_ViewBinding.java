/*
 * Binds PayActivity's two @BindView fields to views found under the given source view, and clears
 * them again. The constructor throws if either id is missing or the view is not of the requested
 * type. unbind nulls target before clearing the fields, so a second call throws
 * IllegalStateException.
 */
package com.telsario.boxrd.ui.mine.paytype.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

/**
 * 类说明：充值界面
 */

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        target.mRvCostRecord = Utils.findRequiredViewAsType(source, R.id.rvCostRecord, "field 'mRvCostRecord'", RecyclerView.class);
        target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tvPayType, "field 'mTvPayType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvCostRecord = null;
        target.mTvPayType = null;
    }
}
