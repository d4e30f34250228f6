/*
 * Lists the reader's saved bookmarks inside a popup, one row per BooksMarkLocal showing the
 * chapter name, an excerpt and the save time. Tapping a row closes the popup and asks the chapter
 * listener to jump to the bookmark's chapter and page. Tapping the delete icon passes the
 * bookmark's id to the delete listener. Row colors follow the night-mode flag set at construction.
 */
package com.telsario.boxrd.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxreader.R;
import com.telsario.reader.model.BooksMarkLocal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the bookmark list in the reader popup. onBindItem uses the popup and both listeners
 * without null checks, so the constructor must be given all of them.
 */
public class BookMarksListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The list is held by reference, and the adapter never removes entries. A delete must update
     * this list and notify the adapter from outside.
     */
    private List<BooksMarkLocal> bookmarks;
    private SimpleDateFormat dateFormat;
    private PopupWindow popupWindow;
    /**
     * Fixed for the adapter's lifetime, since no setter changes it after construction.
     */
    private boolean nightMode;

    private ReadChapterListAdapter.ChapterSelectListener chapterListener; //章节选择监听器
    private BookmarkDeleteListener deleteListener;

    public BookMarksListAdapter(List<BooksMarkLocal> bookmarks, PopupWindow popupWindow, boolean nightMode,
                                ReadChapterListAdapter.ChapterSelectListener chapterListener, BookmarkDeleteListener deleteListener) {
        this.bookmarks = bookmarks;
        // Times print as year-month-day with a 24-hour clock, in the default time zone.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.popupWindow = popupWindow;
        this.nightMode = nightMode;
        this.chapterListener = chapterListener;
        this.deleteListener = deleteListener;
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvChapterName)
        TextView mTvChapterName;
        @BindView(R.id.tvChapterContent)
        TextView mTvChapterContent;
        @BindView(R.id.tvAddtime)
        TextView mTvAddtime;
        @BindView(R.id.ivDelete)
        ImageView mIvDelete;
        @BindView(R.id.view)
        View mView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the id of the bookmark whose delete icon was tapped.
     */
    public interface BookmarkDeleteListener {
        void onDelete(Long bookmarkId);
    }


    @Override
    public BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_read_bookmark, null);
        return new ViewHolder(view);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final BooksMarkLocal bookmark = bookmarks.get(position);
        viewHolder.mTvChapterName.setText(bookmark.chapterName);
        viewHolder.mTvChapterContent.setText(bookmark.chapterContent);
        // addTime holds epoch milliseconds as a decimal string. A non-numeric value throws
        // NumberFormatException during bind.
        viewHolder.mTvAddtime.setText(dateFormat.format(new Date(Long.parseLong(bookmark.addTime))));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the chapter listener is asked to jump.
                popupWindow.dismiss();
                // Passes the chapter code and the saved page so that the reader can reopen at that
                // page.
                chapterListener.onChapterSelected(bookmark.chapterCode, bookmark.currentPage);
            }
        });
        viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only reports the id. The row stays until the owner removes it from the list
                // and notifies the adapter.
                deleteListener.onDelete(bookmark.getId());
            }
        });

        // Every color is set in both branches because recycled rows would otherwise keep the other
        // mode's colors.
        if (nightMode) {
            viewHolder.mView.setBackgroundColor(context.getResources().getColor(com.telsario.reader.R.color.black_2b));
            viewHolder.mTvChapterName.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_66));
            viewHolder.mTvChapterContent.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_66));
            viewHolder.mTvAddtime.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_4c));
        } else {
            viewHolder.mView.setBackgroundColor(context.getResources().getColor(com.telsario.reader.R.color.gray_f0));
            viewHolder.mTvChapterName.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_524a));
            viewHolder.mTvChapterContent.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.gray_80));
            viewHolder.mTvAddtime.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.gray_b3));

        }

    }

    @Override
    public int getItemCount() {
        // bookmarks must be non-null. An empty list shows no rows.
        return bookmarks.size();
    }


}
