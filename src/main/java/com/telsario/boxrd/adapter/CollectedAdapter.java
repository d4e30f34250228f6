/*
 * Holds the collected books and binds each to a row with cover, title and author. setData copies
 * the given list, so later changes to the caller's list do not show here. addData appends to that
 * copy, and both methods redraw the whole list.
 */
package com.telsario.boxrd.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Collected books of CollectedActivity: cover, title and author.
 */
public class CollectedAdapter extends BaseRecyclerViewAdapter {

    private List<Books> data = new ArrayList<>();

    public void setData(List<Books> books) {
        // Copying a null list throws NullPointerException, so callers must pass at least an empty
        // list.
        data = new ArrayList<>(books);
        notifyDataSetChanged();
    }

    public void addData(List<Books> books) {
        data.addAll(books);
        notifyDataSetChanged();
    }

    public List<Books> getData() {
        // Returns the live backing list, not a copy; a caller that changes it must also trigger a
        // redraw.
        return data;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflater.inflate(R.layout.listitem_collected, parent, false));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        Books book = data.get(position);
        View view = holder.itemView;
        // An empty cover sets a null URI, so a recycled row drops the previous image.
        if (!TextUtils.isEmpty(book.smallCover)) {
            ((SimpleDraweeView) view.findViewById(R.id.ivCover)).setImageURI(book.smallCover);
        } else {
            ((SimpleDraweeView) view.findViewById(R.id.ivCover)).setImageURI((String) null);
        }
        ((TextView) view.findViewById(R.id.tvName)).setText(book.bookTitle);
        ((TextView) view.findViewById(R.id.tvAuthor)).setText(book.author);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
