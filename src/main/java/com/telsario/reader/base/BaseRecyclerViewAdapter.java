/*
 * Routes holder creation and binding to subclass hooks and turns item clicks into position-based
 * listener calls. Binding with payloads does either a full or a partial bind. It then tags the
 * item view with its position and sets the adapter as the view's click and long-click listener.
 * The click handlers resolve the position and forward it to the registered listeners.
 */
package com.telsario.reader.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 适配器封装
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener,View.OnLongClickListener{
    /**
     * Set from the parent in createHolder, so it stays null until the first holder is created.
     */
    protected Context context;
    protected BaseRecyclerViewHolder.ItemClickListener itemClickListener;
    protected BaseRecyclerViewHolder.OnItemLongClickListener itemLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Full bind only: the position tag and the click listeners are attached in
        // bindHolderWithPayloads.
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolderWithPayloads((BaseRecyclerViewHolder) holder, position,payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewholder creation
     */
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return inflateHolder(layoutInflater, parent, viewType);
    }

    /**
     * inflate the xml and create viewHolder
     */
    protected abstract BaseRecyclerViewHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType);

    /**
     * view binding
     */
    public void bindHolderWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payload)
    {
        // An empty payload list means a full rebind, for example when ChapterDiffCallback returned
        // null.
        if(payload.isEmpty()){
            bindHolder(holder,position);
        }else{
           bindItemWithPayloads(holder,position,payload);
        }
        // This tag is the fallback position that positionOf reads when the view is not a direct
        // RecyclerView child.
        holder.itemView.setTag(position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(this);
        } if (itemLongClickListener!= null) {
            holder.itemView.setOnLongClickListener(this);
        }
    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        bindItem(holder, position);

    }

    /**
     * Similar to onBindViewHolder
     */
    protected abstract void bindItem(BaseRecyclerViewHolder holder, int position);


    /**
     * Similar to onBindViewHolder with payload
     */
    protected void bindItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payload) {}


    @Override
    public void onClick(View v)
    {
        // The position comes from the RecyclerView, falling back to the tag set during binding.
        int position = positionOf(v);
        // NO_POSITION comes back while the item is being removed or a layout is pending, so the
        // click is dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (itemClickListener!= null) {
            itemClickListener.onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        int position = positionOf(v);
        if (position != RecyclerView.NO_POSITION && itemLongClickListener!= null) {
            return itemLongClickListener.onItemLongClick(v, position);
        }
        // Returning false leaves the long click unhandled.
        return false;
    }

    private int positionOf(View v) {
        if (v.getParent() instanceof RecyclerView) {
            // Prefers the live adapter position over the tag, which can go stale after items move
            // without a rebind.
            return ((RecyclerView) v.getParent()).getChildAdapterPosition(v);
        }
        return (int) v.getTag();
    }

    public void setItemClickListener(BaseRecyclerViewHolder.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
