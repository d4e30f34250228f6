/*
 * Base ViewHolder that runs ButterKnife binding on the item view during construction. It also
 * declares the click and long-click listener interfaces that the adapters report through.
 */
package com.telsario.boxrd.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 列表ViewHolder的父类，构造时完成ButterKnife绑定
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
