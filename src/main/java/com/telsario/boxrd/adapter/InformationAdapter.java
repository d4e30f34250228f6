package com.telsario.boxrd.adapter;

import android.content.Context;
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
import com.telsario.boxrd.model.bean.RemindInfo;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表适配器
 *
 */
public class InformationAdapter extends BaseRecyclerViewAdapter {

    private LayoutInflater inflater;


    private Context context3;
    private List<RemindInfo> reminds = new ArrayList<>();

    public InformationAdapter(Context context) {
        this.context3 = context;
        inflater = LayoutInflater.from(context3);
    }
    /**
     * Replaces the whole list. The argument must not be null, because addAll throws on null.
     */
    public void setReminds(List<RemindInfo> reminds) {
        this.reminds.clear();
        this.reminds.addAll(reminds);
        notifyDataSetChanged();
    }


    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_information, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder viewHolder, int position) {

        ViewHolder holder = (ViewHolder) viewHolder;
        RemindInfo info = reminds.get(position);
        // An empty icon URL falls back to the default head image instead of parsing an empty URI.
        if (StringUtils.isEmpty(info.icon)) {
            holder.mHeadicon.setImageResource(R.mipmap.ic_head_default);
        } else {
            holder.mHeadicon.setImageURI(Uri.parse(info.icon));
        }
        holder.mName.setText(info.nickName);
        holder.mTvTime.setText(info.addTime);

        // funcType must be non-null. Only "reply" and "good" set the text here. For any other type
        // a reused holder keeps its previous text.
        if(info.funcType.equals("reply")){
            holder.mContent.setText("回复了你对" + info.novelName + "的评论:" + info.message);
        }else if(info.funcType.equals("good")){
            holder.mContent.setText("赞了你对" + info.novelName + "的评论");
        }
        // Only the exact string "no" shows the unread mark. Null or any other value hides it.
        if ("no".equals(info.isRead)) {
            holder.mIvUnRead.setVisibility(View.VISIBLE);
        } else {
            holder.mIvUnRead.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return reminds.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivHeadicon)
        SimpleDraweeView mHeadicon;
        @BindView(R.id.tvName)
        TextView mName;
        @BindView(R.id.tvContent)
        TextView mContent;
        @BindView(R.id.tvTime)
        TextView mTvTime;
        @BindView(R.id.ivUnRead)
        ImageView mIvUnRead;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
