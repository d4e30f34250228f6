/*
 * Shows Fans entries in a RecyclerView without the project's base adapter. onCreateViewHolder and
 * onBindViewHolder only forward to createHolder and bindHolder. Each row shows a fan's nickname
 * and introduction, and the row count is the size of fansList.
 */
package com.telsario.boxrd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class RecordReadedAdapter extends RecyclerView.Adapter {

    private List<Fans> fansList = new ArrayList<>();
    /**
     * Created from the first parent's Context and reused for every later row.
     */
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder returns only this class's ViewHolder.
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // Inflated with a null parent, so the row root gets no layout params from the RecyclerView
        // when it is inflated.
        View convertView = inflater.inflate(R.layout.item_record_readed, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        Fans fans = fansList.get(position);
        // Only the name and content views are filled; the head icon and attention status keep
        // whatever the layout or an earlier bind left in them.
        holder.mName.setText(fans.nickName);
        holder.mContent.setText(fans.userIntroduce);
    }


    @Override
    public int getItemCount() {
        return fansList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHeadicon)
        public ImageView mHeadicon;
        @BindView(R.id.tvName)
        public TextView mName;
        @BindView(R.id.tvContent)
        public TextView mContent;
        @BindView(R.id.tvAttentionstatus)
        public TextView mAttentionStatus;

        public ViewHolder(View view) {
            super(view);
            // Binds the annotated fields as soon as the holder is built, so they are ready before
            // bindHolder runs.
            ButterKnife.bind(this, view);
        }
    }
}
