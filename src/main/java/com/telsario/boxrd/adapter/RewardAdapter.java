/*
 * Lists Reward entries through the base adapter's inflateViewHolder and onBindItem hooks. Each row
 * shows a rank badge for the first four positions, then a nickname, a level image, a fee and a
 * head image. setRewards swaps in the caller's list without notifying. replaceRewards and
 * appendRewards change the current list in place, ignore null and redraw every row.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends BaseRecyclerViewAdapter{
    /**
     * Starts as an empty list. After setRewards it is the caller's own list, so changes on either
     * side are shared.
     */
    private List<Reward> rewards;

    public RewardAdapter(){
        rewards = new ArrayList<>();
    }

    public void setRewards(List<Reward> rewards){
        // Stores the reference without notifying, so the caller must refresh the view. A null here
        // makes getItemCount throw.
        this.rewards = rewards;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Reward> getRewards(){
        return rewards;
    }

    /**
     * If the argument is the same list already held, clear empties it before addAll, and no rows
     * are left.
     */
    public void replaceRewards(List<Reward> rewards){
        if(rewards != null){
            this.rewards.clear();
            this.rewards.addAll(rewards);
            notifyDataSetChanged();
        }
    }

    /**
     * notifyDataSetChanged redraws all rows, not only the appended ones.
     */
    public void appendRewards(List<Reward> rewards){
        if(rewards != null){
            this.rewards.addAll(rewards);
            notifyDataSetChanged();
        }
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                       int viewType){
        // Inflated with no parent, so the XML root's layout params are dropped.
        return new ViewHolder(inflater.inflate(R.layout.listitem_reward, null));
    }

    @Override
    public int getItemCount(){
        return rewards.size();
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position){
        ViewHolder viewHolder = (ViewHolder)holder;
        Reward     reward     = rewards.get(position);
        // Positions 0 to 3 show the badge with levels 1 to 4; for example, position 2 gets level
        // 3. From position 4 on the badge is hidden. Both branches set visibility, so recycled
        // rows are reset.
        if(position > 3){
            viewHolder.mIvRank.setVisibility(View.GONE);
        }else{
            viewHolder.mIvRank.setVisibility(View.VISIBLE);
            viewHolder.mIvRank.setImageLevel(1 + position);
        }
        viewHolder.mTvNickName.setText(reward.nickName);
        // setImageLevel picks the matching level of the image's drawable. A null levelinfo throws
        // here.
        viewHolder.mIvLevel.setImageLevel(reward.levelinfo.level);
        viewHolder.mTvRewardFee.setText(reward.fee);
        viewHolder.mIvHead.setImageURI(Uri.parse(reward.icon));
    }

    public static class ViewHolder extends BaseRecyclerViewHolder{
        @BindView(R.id.ivHead)      SimpleDraweeView mIvHead;
        @BindView(R.id.ivRank)      ImageView        mIvRank;
        @BindView(R.id.tvName)      TextView         mTvNickName;
        @BindView(R.id.ivLever)     ImageView        mIvLevel;
        @BindView(R.id.tvRewardFee) TextView         mTvRewardFee;

        public ViewHolder(View itemView){
            super(itemView);
        }
    }
}
