/*
 * Binds the three TextView fields of a RecordRechargeAdapter.ViewHolder to views found by id in a
 * row, and clears them on unbind. The constructor fills the fields from the source view. unbind
 * drops the target reference before nulling the fields, so a second unbind call fails instead of
 * running again.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class RecordRechargeAdapter$ViewHolder_ViewBinding implements Unbinder{
    private RecordRechargeAdapter.ViewHolder target;

    @UiThread
    public RecordRechargeAdapter$ViewHolder_ViewBinding(RecordRechargeAdapter.ViewHolder target, View source){
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The
        // quoted field name appears in that error.
        target.mTvNameReward = Utils.findRequiredViewAsType(source, R.id.tvNameReward,
                "field 'mTvNameReward'", TextView.class);
        target.mTvFeeReward = Utils.findRequiredViewAsType(source, R.id.tvFeeReward,
                "field 'mTvFeeReward'", TextView.class);
        target.mTvTimeReward = Utils.findRequiredViewAsType(source, R.id.tvTimeReward,
                "field 'mTvTimeReward'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        RecordRechargeAdapter.ViewHolder target = this.target;
        // The target is nulled just below, so any later unbind reaches this check and throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNameReward = null;
        target.mTvFeeReward = null;
        target.mTvTimeReward = null;
    }
}
