/*
 * Shows the given ShareBean list as rows of an icon with a text label, both taken from resource
 * ids on each bean. The list passed to the constructor is kept as is, not copied, and a null list
 * yields no rows.
 */
package com.telsario.boxrd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.ShareBean;
import com.telsario.boxreader.R;

import java.util.List;

/**
 * 分享面板Adapter
 */
public class ShareDialogAdapter extends BaseRecyclerViewAdapter{
    private List<ShareBean> shares;
    /**
     * Keeps the caller's list reference. Later edits to it show only after the caller notifies.
     */
    public ShareDialogAdapter(List<ShareBean> shares){
        this.shares=shares;
    }
    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType){
        // No parent is passed, so the layout's root params are not applied.
        return new ShareHolder(inflater.inflate(R.layout.listitem_dialog_share, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position){
        ShareHolder shareHolder= (ShareHolder) holder;
        ShareBean share = shares.get(position);
        // Both getters return resource ids, so setText here resolves a string resource rather than
        // showing a number.
        shareHolder.mIvIcon.setImageResource(share.getIconResource());
        shareHolder.mTvDescribe.setText(share.getDescribeResource());
    }

    @Override
    public int getItemCount(){
        return shares != null ? shares.size() : 0;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its fields are
     * package-private so they can be bound by id.
     */
    class ShareHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.ivIcon)     ImageView mIvIcon;
        @BindView(R.id.tvDescribe) TextView  mTvDescribe;

        ShareHolder(View itemView){
            super(itemView);
        }
    }
}
