/*
 * Shows one row per Reward, with a rank image and a head image loaded from the reward's icon URI.
 * Tapping a head opens RewardActivity for the book id given at construction, and setRewards
 * replaces the list and refreshes it.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.ui.reward.RewardActivity;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendRewardAdapter extends BaseRecyclerViewAdapter {

    private List<Reward> rewards = new ArrayList<>();
    /**
     * Set at construction and passed unchanged to every launch.
     */
    private String bookId;

    public RecommendRewardAdapter(String bookId) {
        this.bookId = bookId;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_recommend_reward, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Reward reward = rewards.get(position);
        // The rank is shown through the image level, position + 1: the first reward gets level 1
        // and the second gets level 2.
        holder1.mIvRank.setImageLevel(position + 1);
        holder1.mIvHead.setImageURI(Uri.parse(reward.icon));
        // Each bind sets a new listener that replaces the one from the holder's previous row; the
        // launch is the same whichever reward is tapped.
        holder1.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the inherited context field and the fixed "reward_launch_type_book" type.
                RewardActivity.launch(context, bookId, "reward_launch_type_book");
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView(R.id.ivRank)
        ImageView mIvRank;
        @BindView(R.id.ivHead)
        SimpleDraweeView mIvHead;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
