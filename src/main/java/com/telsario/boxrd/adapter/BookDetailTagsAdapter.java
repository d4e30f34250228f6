/*
 * Shows a book's tags, one TextView per string, built directly on RecyclerView.Adapter.
 * onCreateViewHolder and onBindViewHolder delegate to the public createTagViewHolder and
 * bindTagViewHolder, which inflate item_bookdetail_tags and set each tag's text.
 */
package com.telsario.boxrd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.boxreader.R;

import java.util.List;

public class BookDetailTagsAdapter extends RecyclerView.Adapter {
    private List<String> tags;
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;

    private int tagBackgroundRes;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    public ViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_bookdetail_tags, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // A nonzero tagBackgroundRes gives the tag that background with red text. Zero keeps the
        // layout's own styling.
        if (tagBackgroundRes != 0) {
            viewHolder.mTvTag.setBackgroundResource(tagBackgroundRes);
            viewHolder.mTvTag.setTextColor(parent.getResources().getColor(com.telsario.reader.R.color.red_ff));
        }
        return new ViewHolder(view);
    }

    public void bindTagViewHolder(ViewHolder holder, int position) {
        String tag = tags.get(position);
        holder.mTvTag.setText(tag);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tags.
        return tags == null ? 0 : tags.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTag)
        public TextView mTvTag;

        public ViewHolder(View view) {
            super(view);
            // Fills mTvTag from the view during construction, so createTagViewHolder can style the
            // tag right away.
            ButterKnife.bind(this, view);
        }
    }
}
