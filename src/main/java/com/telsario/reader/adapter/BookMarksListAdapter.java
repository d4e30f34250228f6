/*
 * Shows bookmarks as RecyclerView rows with chapter name, excerpt and formatted add time, and
 * reports delete taps by bookmark id. setBookMarks replaces the adapter's own list and redraws
 * every row. inflateHolder and bindItem, called through the base adapter, create rows from
 * item_read_bookmark and fill them by position from that same list, which getItemCount also
 * measures.
 */
package com.telsario.reader.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.reader.R;
import com.telsario.reader.base.BaseRecyclerViewAdapter;
import com.telsario.reader.base.BaseRecyclerViewHolder;
import com.telsario.reader.model.BooksMarkLocal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 书签列表的适配器
 */
public class BookMarksListAdapter extends BaseRecyclerViewAdapter {
    private OnBookMarkDeleteListener listener;

    public interface OnBookMarkDeleteListener {
        void onDeleteClick(Long id);
    }

    /**
     * Keeps the delete listener, which must be non-null before a delete icon is tapped, since
     * clicks call it without a check.
     */
    public BookMarksListAdapter(ReadChapterListAdapter.OnChapterSelectListener listener1,OnBookMarkDeleteListener listener) {
        this.listener = listener;

    }

    private List<BooksMarkLocal> bookMarks = new ArrayList<>();
    /**
     * Shared by all rows and used from bindItem to format times to the second in the default zone
     * and locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public void setBookMarks(List<BooksMarkLocal> list) {
        // Copies the entries, so later changes to the caller's list do not reach the rows; a null
        // list throws from addAll.
        bookMarks.clear();
        bookMarks.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; edits to it appear on screen only after a notify call.
     */
    public List<BooksMarkLocal> getBookMarks() {
        return bookMarks;
    }

    @Override
    public BaseRecyclerViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_read_bookmark, null);
        return new ViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final BooksMarkLocal bookMark = bookMarks.get(position);
        viewHolder.mTvChapterName.setText(bookMark.chapterName);
        viewHolder.mTvChapterContent.setText(bookMark.chapterContent);
        // addTime holds epoch milliseconds as text; for example "1000" becomes one second past the
        // epoch in the default zone. A non-numeric value throws NumberFormatException while the
        // row binds.
        viewHolder.mTvAddtime.setText(dateFormat.format(new Date(Long.parseLong(bookMark.addTime))));
        // A new click listener is set on each bind and captures this position's bookmark, so a
        // recycled row deletes the item it currently shows.
        viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClick(bookMark.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookMarks.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvChapterName)
        TextView mTvChapterName;
        @BindView(R.id.tvChapterContent)
        TextView mTvChapterContent;
        @BindView(R.id.tvAddtime)
        TextView mTvAddtime;
        @BindView(R.id.view)
        View mView;
        @BindView(R.id.ivDelete)
        ImageView mIvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
