/*
 * Base RecyclerView adapter that leaves inflation and binding to subclasses and handles item
 * clicks itself. Creating a holder stores the parent's context and calls inflateViewHolder;
 * binding calls onBindItem, then stores the position as the item view's tag and makes the adapter
 * the click and long-click listener, so onClick and onLongClick read the position back from the
 * tag and pass it on to the registered listener.
 */
package com.telsario.boxrd.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 关于RecyclerView的Adapter的父类
 */

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Taken from the parent view each time a holder is created, so it is null until the first
     * holder exists.
     */
    protected Context context;
    // RecyclerView中的监听
    protected BaseRecyclerViewHolder.OnItemClickListener itemClickListener;
    protected BaseRecyclerViewHolder.OnItemLongClickListener longClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates comes from inflateViewHolder, so the cast holds.
        bindViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return inflateViewHolder(LayoutInflater.from(context), parent, viewType);
    }

    /**
     * 在子类adapter中需要实现该方法，实质为加载layout布局, 具体的view添加与数据填充由外部子类去实现
     * @param inflater
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);


    public void bindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onBindItem(holder, position);
        // Listeners are attached only when one is set at bind time; items bound before
        // setOnItemClickListener get no click handling until they are bound again. The tag holds
        // the position as of the last bind.
        if (itemClickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
        if (longClickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnLongClickListener(this);
        }
    }

    /**
     * 在子类adapter中需要实现该方法
     * @param holder
     * @param position
     */
    protected abstract void onBindItem(BaseRecyclerViewHolder holder, int position);


    @Override
    public void onClick(View v) {
        // The tag set in bindViewHolder is unboxed back to the position.
        int position = (int) v.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag();
        if (longClickListener != null) {
            // The long-click listener's result is returned, so true consumes the long press; with
            // no listener, false lets it pass on.
            return longClickListener.onItemLongClick(v, position);
        }
        return false;
    }

    public void setOnItemClickListener(BaseRecyclerViewHolder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
