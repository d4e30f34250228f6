/*
 * Binds the icon ImageView and the description TextView of a ShareDialogAdapter.ShareHolder by id,
 * and clears both on unbind. The target reference is dropped before the fields, so unbind can
 * succeed only once.
 */
package com.telsario.boxrd.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsario.boxreader.R;

public class ShareDialogAdapter$ShareHolder_ViewBinding implements Unbinder{
    private ShareDialogAdapter.ShareHolder target;

    @UiThread
    public ShareDialogAdapter$ShareHolder_ViewBinding(ShareDialogAdapter.ShareHolder target,
                                                      View source){
        this.target = target;

        // Throws if ivIcon is absent or is not an ImageView. The quoted field name is used in the
        // message.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'",
                ImageView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe,
                "field 'mTvDescribe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind(){
        ShareDialogAdapter.ShareHolder target = this.target;
        // After the first unbind the target is null, so a repeated call throws here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvDescribe = null;
    }
}
