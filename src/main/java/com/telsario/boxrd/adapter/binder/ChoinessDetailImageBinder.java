package com.telsario.boxrd.adapter.binder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxrd.utils.manager.AdvertRouter;
import com.telsario.boxreader.R;

/**
 * Holder that shows one advert image for a module and opens that advert on tap.
 */
public class ChoinessDetailImageBinder extends BaseRecyclerViewHolder {

    @BindView(R.id.ivCover)
    SimpleDraweeView mIvCover;

    private Context context;

    public ChoinessDetailImageBinder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public void bindCover(final ChoinessDetailImageBinder holder, final ChoinessModule module) {

        // Only the first advert is used; adList must hold at least one entry or get(0) throws.
        mIvCover.setImageURI(Uri.parse(module.adList.get(0).adCover));

        holder.mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertRouter.openAdvert(context, module.adList.get(0));
            }
        });
    }
}
