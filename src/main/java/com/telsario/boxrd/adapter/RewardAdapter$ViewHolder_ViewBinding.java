/*
 * Binds five views of a RewardAdapter.ViewHolder: a SimpleDraweeView head image, rank and level
 * ImageViews, and nickname and fee TextViews. All are located by id in the row, and unbind
 * releases them all. A second unbind fails because the target reference is cleared first.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxreader.R;

public class RewardAdapter$ViewHolder_ViewBinding implements Unbinder{
    private RewardAdapter.ViewHolder target;

    @UiThread
    public RewardAdapter$ViewHolder_ViewBinding(RewardAdapter.ViewHolder target, View source){
        this.target = target;

        // Each lookup throws if the id is absent or the view has the wrong class. The quoted field
        // name goes into the error.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'mIvHead'",
                SimpleDraweeView.class);
        target.mIvRank = Utils.findRequiredViewAsType(source, R.id.ivRank, "field 'mIvRank'",
                ImageView.class);
        // The view with id tvName fills mTvNickName, and the one with ivLever fills mIvLevel.
        target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvNickName'",
                TextView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.ivLever, "field 'mIvLevel'",
                ImageView.class);
        target.mTvRewardFee = Utils.findRequiredViewAsType(source, R.id.tvRewardFee,
                "field 'mTvRewardFee'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        RewardAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice: the first call nulls target just below.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHead = null;
        target.mIvRank = null;
        target.mTvNickName = null;
        target.mIvLevel = null;
        target.mTvRewardFee = null;
    }
}
