/*
 * Fills the activity's RecyclerView and TwinklingRefreshLayout fields from a root view when
 * constructed, and nulls them again on unbind. Butterknife's required lookups fail if either view
 * is missing or has another type.
 */
package com.telsario.boxrd.ui.choiceness.recommendlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ChoicenessListActivity_ViewBinding implements Unbinder {
    private ChoicenessListActivity target;

    @UiThread
    public ChoicenessListActivity_ViewBinding(ChoicenessListActivity target, View view) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.mTkRefreshLayout = Utils.findRequiredViewAsType(view, R.id.tkRefreshLayout, "field 'mTkRefreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoicenessListActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later unbind call hits the check
        // above.
        this.target = null;

        target.mRecycleView = null;
        target.mTkRefreshLayout = null;
    }
}
