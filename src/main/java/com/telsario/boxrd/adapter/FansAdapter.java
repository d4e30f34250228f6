package com.telsario.boxrd.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxreader.R;

import java.util.List;

/**
 * Fan and follow rows of FansActivity: name and introduction.
 */
public class FansAdapter extends BaseRecyclerViewAdapter {

    private Activity activity;
    private String userName;
    private List<Fans> fans;

    public FansAdapter(Activity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    public void setFans(List<Fans> fans) {
        this.fans = fans;
        notifyDataSetChanged();
    }

    public Fans getItem(int position) {
        return fans.get(position);
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflater.inflate(R.layout.item_record_readed, parent, false));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        Fans item = fans.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tvName)).setText(item.nickName);
        ((TextView) view.findViewById(R.id.tvContent)).setText(item.userIntroduce);
    }

    @Override
    public int getItemCount() {
        return fans == null ? 0 : fans.size();
    }
}
