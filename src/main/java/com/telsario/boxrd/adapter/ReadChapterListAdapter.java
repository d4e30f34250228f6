/*
 * Lists chapters for the reader. setChapters replaces the internal list and appendChapters extends
 * it, and onBindItem draws each row with a fixed height, the chapter name, a label for free
 * chapters and colors. The current chapter is found by comparing each chapterCode with the static
 * ChapterCache2.basePath, and it is marked only after setHighlightCurrent(true); the nightMode
 * flag switches the name, label and divider colors.
 */
package com.telsario.boxrd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseRecyclerViewAdapter;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter list for the reader. It can mark the chapter whose code matches ChapterCache2.basePath and
 * has a separate night palette.
 */
public class ReadChapterListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The adapter owns this list; the setters copy entries into it rather than keeping the
     * caller's list.
     */
    private List<Chapter> chapters = new ArrayList<>();
    private boolean highlightCurrent;
    private boolean nightMode = false;

    /**
     * The list is cleared before copying, so the chapters passed in replace all earlier rows;
     * passing the list returned by getChapters would empty it before addAll runs and leave no
     * rows.
     */
    public void setChapters(List<Chapter> chapters) {
        this.chapters.clear();
        this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    public void appendChapters(List<Chapter> chapters) {
        this.chapters.addAll(chapters);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, so changes made through it reach the screen only after the
     * adapter is notified.
     */
    public List<Chapter> getChapters() {
        return this.chapters;
    }

    public int getItemCount() {
        return chapters.size();
    }

    /**
     * Does not refresh rows itself; rows already bound keep their colors until they are bound
     * again.
     */
    public void setHighlightCurrent(boolean highlight) {
        this.highlightCurrent = highlight;
    }

    @Override
    protected BaseRecyclerViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_read_chapter, null));
    }

    @Override
    protected void onBindItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // Each bind sets the row height from the book_read_chapter_item_height dimension, with
        // wrap_content width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelOffset(R.dimen.book_read_chapter_item_height));
        holder1.mRlRoot.setLayoutParams(lp);
        Chapter chapter = chapters.get(position);
        holder1.mTvChapterName.setText(chapter.chapterName);
        // The label text is set only when isFree is exactly "yes"; null, empty or any other value,
        // such as "YES", gives an empty text.
        holder1.mTvIsFree.setText(StringUtils.isEmpty(chapter.isFree)||!"yes".equals(chapter.isFree)?"":"免费");
        // chapterCode must be non-null, since equals is called on it.
        if (chapter.chapterCode.equals(ChapterCache2.basePath) && highlightCurrent) {
            holder1.mTvChapterName.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.red_ff));
        } else {
            // Default name color; in night mode the next lines replace it with a darker one.
            holder1.mTvChapterName.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_524a));
            if (nightMode) {
                holder1.mTvChapterName.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_66));
            }
        }

        // Label and divider colors depend only on nightMode, not on whether the row is the current
        // chapter.
        if (nightMode) {
            holder1.mTvIsFree.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.black_4c));
            holder1.mView.setBackgroundColor(context.getResources().getColor(com.telsario.reader.R.color.black_2b));
        } else {
            holder1.mTvIsFree.setTextColor(context.getResources().getColor(com.telsario.reader.R.color.gray_b2));
            holder1.mView.setBackgroundColor(context.getResources().getColor(com.telsario.reader.R.color.gray_f0));
        }

    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.rlRoot) public RelativeLayout mRlRoot;
        @BindView(R.id.tvChapterName) public TextView mTvChapterName;
        @BindView(R.id.tvIsFree) public TextView mTvIsFree;
        @BindView(R.id.view) public View mView;
        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface ChapterSelectListener {
        void onChapterSelected(String chapterId, int chapterIndex);
    }
}
