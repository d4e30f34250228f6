/*
 * Shows a book's chapter list in a RecyclerView. setChapters copies the given chapters into the
 * adapter's own list and refreshes it, inflateViewHolder builds rows from item_bookdetail_chapter,
 * and onBindItem fills each row's name and free label from the chapter at that position.
 */
package com.telsario.boxrd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

public class BookDetailChapterAdapter extends BaseRecyclerViewAdapter {
    /**
     * This is the adapter's own copy and is never replaced, so changes to the caller's list after
     * setChapters do not reach the rows.
     */
    private List<Chapter> chapters = new ArrayList<>();

    public void setChapters(List<Chapter> chapters) {
        // Clearing before addAll replaces the chapters rather than appending to them. An empty
        // argument leaves zero rows.
        this.chapters.clear();
        this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int i) {
        return new ViewHolder(inflater.inflate(R.layout.item_bookdetail_chapter, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder viewHolder, int i) {
        BookDetailChapterAdapter.ViewHolder holder = (ViewHolder) viewHolder;
        Chapter chapter = chapters.get(i);
        // chapterName must be non-null, and trim drops its surrounding whitespace before display.
        holder.mTvChapterName.setText(chapter.chapterName.trim());
        // The label stays blank when isFree is empty or "no". Any other value, such as "yes",
        // shows 免费.
        holder.mTvIsFree.setText(StringUtils.isEmpty(chapter.isFree) || "no".equals(chapter.isFree) ? "" : "免费");
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public static class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.tvChapterName)
        public TextView mTvChapterName;
        @BindView(R.id.tvIsFree)
        public TextView mTvIsFree;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
