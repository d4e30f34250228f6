/*
 * Shows CostInfo records in a RecyclerView, one row each with a novel name, a prop name with its
 * fee and currency unit, and a time. setItems copies the given list into an owned list and redraws
 * everything. The framework callbacks hand off to the public inflateItem and bindItem.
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

import com.telsario.boxrd.model.bean.CostInfo;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class RecordRewardAdapter extends RecyclerView.Adapter{

    /**
     * Never null. It holds copies of the references from setItems, not the caller's list itself.
     */
    private List<CostInfo>                items = new ArrayList<>();
    private Context                       context;
    private LayoutInflater                inflater;

    public RecordRewardAdapter(Context context){
        this.context  = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null argument throws at addAll, and the old rows are already cleared at that point.
     */
    public void setItems(List<CostInfo> items){
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public ViewHolder inflateItem(ViewGroup parent, int viewType){
        // Inflated with no parent, so the XML root's layout params are not applied.
        View inflate = inflater.inflate(R.layout.item_record_reward, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    public void bindItem(ViewHolder holder, int position){
        CostInfo item = items.get(position);
        holder.mTvNameReward.setText(item.novelName);
        // Looked up on each bind rather than cached.
        String currencyUnit = context.getResources().getString(com.telsario.reader.R.string.currency_unit);
        // Example: propName "X" and fee 5 give "X:5" followed by the unit string. A null propName
        // prints as "null".
        holder.mTvFeeReward.setText(item.propName+":"+item.fee + currencyUnit);
        holder.mTvTimeReward.setText(item.addTime);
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
        // Safe cast only because inflateItem is the sole creator of holders.
        bindItem((ViewHolder)holder, position);
    }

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
