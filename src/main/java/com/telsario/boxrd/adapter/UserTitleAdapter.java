/*
 * Draws a single header row for one section of a user detail page: works, feed or collections,
 * chosen by the type given at construction. getItemViewType returns that same type for every
 * position, so onCreateViewHolder always inflates item_user_detail_title. bindMainItem then sets
 * the section's icon and label and, once getData returns data, a count and a click handler. A
 * click opens the matching list activity, but only after setUserInfo has supplied a user; getData
 * and getContext come from UserDetailAdapter.
 */
package com.telsario.boxrd.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.ui.userdetail.collected.CollectedActivity;
import com.telsario.boxrd.ui.userdetail.product.ProductListActvity;
import com.telsario.boxrd.ui.userdetail.userFeed.FeedActivity;
import com.telsario.boxreader.R;

public class UserTitleAdapter<T> extends UserDetailAdapter {

    /**
     * These values match the switch cases in onClick and bindMainItem. A type that is none of them
     * gets no label and opens nothing.
     */
    public static int TYPE_PRODUCT=2;//作品
    public static int TYPE_TRENDS=4;//动态
    public static int TYPE_COLLECT=6;//收藏
    /**
     * The section type fixed in the constructor. It serves both as the RecyclerView view type and
     * as the key for the label and the click target.
     */
    int viewType;
    UserInfo userInfo;
    public UserTitleAdapter(Context context, LayoutHelper layoutHelper, int headViewCount, int type) {
        super(context, layoutHelper, headViewCount);
        viewType=type;
    }
    public void setUserInfo(UserInfo info){
        userInfo=info;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMainItem((MainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onClick(View v) {
        // Only clicks on rlTitleContent are handled, and nothing happens until setUserInfo has
        // been called with a non-null user.
        if (v.getId()==R.id.rlTitleContent){
            if (userInfo!=null){
                switch (viewType){
                    case 2:
                        //作品列表
                        ProductListActvity.start(getContext(),userInfo.userId,userInfo.nickName);
                        break;
                    case 4:
                        //动态
                        FeedActivity.start(getContext(),userInfo.userId,userInfo.nickName);
                        break;
                    case 6:
                        //收藏
                        CollectedActivity.start(getContext(),userInfo.userName,userInfo.nickName);
                        break;
                }
            }

        }
    }

    public MainViewHolder createMainViewHolder(ViewGroup parent, int viewType) {
        // Always matches here, because getItemViewType returns this.viewType for every position.
        if (viewType==this.viewType){
            return new MainViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_user_detail_title, parent, false));
        }
        return null;
    }
    @Override
    public void bindMainItem(MainViewHolder holder, int position) {
        super.bindMainItem(holder, position);
        ImageView imageView = holder.itemView.findViewById(R.id.IcUserProduct);
        TextView tvRemainMoney = holder.itemView.findViewById(R.id.tvRemainMoney);
        switch (viewType){
            case 2:
                //作品
                imageView.setImageResource(R.mipmap.ic_product);
                tvRemainMoney.setText("作品");
                break;
            case 4:
                //动态
                imageView.setImageResource(R.drawable.icon_trends);
                tvRemainMoney.setText("动态");
                break;
            case 6:
                //收藏
                imageView.setImageResource(R.mipmap.ic_collect);
                tvRemainMoney.setText("收藏");
                // Only the collect label gets an explicit text colour.
                tvRemainMoney.setTextColor(0xFFF43E20);
                break;
        }

        // The feed count uses the 条 suffix and the others use 本, so a totalCount of 12 shows "12条"
        // or "12本". The click listener is attached only when data is present, so the header is not
        // clickable before that.
        if (getData()!=null){
            TextView tvProductCount = holder.itemView.findViewById(R.id.tvProductCount);
            String str = viewType==4?getData().totalCount+"条":getData().totalCount+"本";
            tvProductCount.setText(str);
            holder.itemView.findViewById(R.id.rlTitleContent).setOnClickListener(this);
        }
    }

}
