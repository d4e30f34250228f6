/*
 * Shows reading records as rows with a cover image, title, author and last-read time. Callers fill
 * the list with setRecords or replaceRecords and empty it with clearRecords, and getRecord returns
 * the record behind a given row.
 */
package com.telsario.boxrd.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class ReadedAdapter extends BaseRecyclerViewAdapter {

    private List<BookReadRecord> records = new ArrayList<>();

    /**
     * Copies the records in, replacing the old ones, and refreshes the list.
     */
    public void setRecords(List<BookReadRecord> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Makes the same replacement as setRecords but does not call notifyDataSetChanged, so rows
     * already on screen keep their old contents until the adapter is notified elsewhere.
     */
    public void replaceRecords(List<BookReadRecord> records) {
        this.records.clear();
        this.records.addAll(records);
    }

    public void clearRecords() {
        this.records.clear();
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Takes the Context from the parent each time a holder is created, overwriting the
        // inherited context field.
        this.context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_readed, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        BookReadRecord record = records.get(position);
        // Uri.parse throws on a null string, so smallCover must be set.
        holder1.mIvBookIcon.setImageURI(Uri.parse(record.smallCover));
        holder1.mTvBookName.setText(record.title);
        holder1.mTvBookTime.setText(record.lastReadTime);
        holder1.mTvBookAuthor.setText(record.author);

    }

    public BookReadRecord getRecord(int position){

        // Returns the record at that position; an out-of-range position throws from the list.
        if (records!=null){
            return records.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.ivBookIcon) SimpleDraweeView mIvBookIcon;
        @BindView(R.id.tvBookName) TextView mTvBookName;
        @BindView(R.id.tvBookAuthor) TextView mTvBookAuthor;
        @BindView(R.id.tvBookTime) TextView mTvBookTime;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
