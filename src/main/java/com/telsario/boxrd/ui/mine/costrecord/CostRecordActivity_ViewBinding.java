/*
 * Stores the activity's ViewPager in mVpCostRecord on construction, throwing IllegalStateException
 * if vpCostRecord is missing or is not a ViewPager, and clears that field in unbind.
 */
package com.telsario.boxrd.ui.mine.costrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class CostRecordActivity_ViewBinding implements Unbinder {
    private CostRecordActivity target;

    @UiThread
    public CostRecordActivity_ViewBinding(CostRecordActivity target, View source) {
        this.target = target;
        target.mVpCostRecord = Utils.findRequiredViewAsType(source, R.id.vpCostRecord, "field 'mVpCostRecord'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CostRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind throws at the check above.
        this.target = null;
        target.mVpCostRecord = null;
    }
}
