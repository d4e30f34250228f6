/*
 * Binds the name, fee and time TextViews of a RecordRewardAdapter.ViewHolder to views found by id,
 * and releases them on unbind. The constructor looks each view up by id. unbind clears the target
 * reference first and then nulls the three fields, so the binding can be undone only once.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class RecordRewardAdapter$ViewHolder_ViewBinding implements Unbinder{
    private RecordRewardAdapter.ViewHolder target;

    @UiThread
    public RecordRewardAdapter$ViewHolder_ViewBinding(RecordRewardAdapter.ViewHolder target,
                                                      View source){
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or is not a TextView. The quoted
        // field name is used in that message.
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
        RecordRewardAdapter.ViewHolder target = this.target;
        // Because the target is set to null on the first unbind, a repeated call throws here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNameReward = null;
        target.mTvFeeReward = null;
        target.mTvTimeReward = null;
    }
}
