/*
 * Shows AddMoneyInfo records in a RecyclerView, one row each with a fee line, a pay type name and
 * a time. setItems copies the caller's list into the adapter's own list and redraws every row.
 * onCreateViewHolder and onBindViewHolder delegate to inflateItem and bindItem, which are public
 * and may also be called directly. Only one view type is used.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.boxrd.model.bean.AddMoneyInfo;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class RecordRechargeAdapter extends RecyclerView.Adapter{

    /**
     * Owned by the adapter and never null. setItems copies into it, so later edits to the caller's
     * list are not shown.
     */
    private List<AddMoneyInfo>                items = new ArrayList<>();
    private Context                       context;
    private LayoutInflater                inflater;

    public RecordRechargeAdapter(Context context){
        this.context  = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clears first, then copies and notifies. A null argument throws at addAll after the old items
     * are already gone.
     */
    public void setItems(List<AddMoneyInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public ViewHolder inflateItem(ViewGroup parent, int viewType){
        // With a null root, the layout_* attributes on the item's root element are not applied.
        // The RecyclerView gives the row default params.
        View inflate = inflater.inflate(R.layout.item_record_recharge, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    public void bindItem(ViewHolder holder, int position){
        // Throws if position is outside the current items.
        AddMoneyInfo item = items.get(position);
        // Only rows whose payStatus equals "已完成" are filled; other rows clear all three TextViews.
        // A null payStatus throws.
        if(item.payStatus.equals("已完成")){
            // Example: a payFee of 30 shows "充值:30" followed by the currency_unit string. The
            // resource is read on every bind.
            holder.mTvNameReward.setText("充值:" + item.payFee + context.getResources().getString(com.telsario.reader.R.string.currency_unit));
            holder.mTvFeeReward.setText(item.payTypeName);
            holder.mTvTimeReward.setText(item.addTime);
        } else {
            holder.mTvNameReward.setText("");
            holder.mTvFeeReward.setText("");
            holder.mTvTimeReward.setText("");
        }
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindItem((ViewHolder)holder, position);
    }

    /**
     * ButterKnife.bind fills the three public fields through
     * RecordRechargeAdapter$ViewHolder_ViewBinding when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvNameReward) public TextView mTvNameReward;
        @BindView(R.id.tvFeeReward)  public TextView mTvFeeReward;
        @BindView(R.id.tvTimeReward) public TextView mTvTimeReward;

        public ViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
