/*
 * Lists chapters in a RecyclerView and marks which rows are clickable and which one is current.
 * setChapters swaps the list and redraws all rows at once. updateChapters computes a DiffUtil
 * result on an io thread, then applies it, the new list and a position payload on the main thread.
 * Either call disposes a pending diff, so a late result cannot overwrite a newer list. bindItem
 * draws a full row, and bindItemWithPayloads refreshes only the fields named in a payload Bundle;
 * both read the enabled codes, currentChapterCode, ChapterCache2.basePath and the ascending flag.
 */
package com.telsario.reader.adapter;

import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;

import com.telsario.reader.R;
import com.telsario.reader.adapter.diffutil.ChapterDiffCallback;
import com.telsario.reader.base.BaseRecyclerViewAdapter;
import com.telsario.reader.base.BaseRecyclerViewHolder;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.util.ChapterCache2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadChapterListAdapter extends BaseRecyclerViewAdapter {
    private List<ReadChapter> chapters;
    private String currentChapterCode;
    private List<String> enabledChapterCodes;//可以点击的章节目录
    private int itemLayoutRes;
    private boolean ascending = true;//是否是正序
    /**
     * Handle for the diff in flight, set in onSubscribe; disposing it stops its onNext from
     * running.
     */
    private Disposable pendingUpdate;

    public ReadChapterListAdapter() {
        itemLayoutRes = R.layout.item_read_chapter;
    }

    /**
     * isThemes picks the alternate row layout; the no-argument constructor uses item_read_chapter.
     */
    public ReadChapterListAdapter(boolean isThemes) {
        if (isThemes)
            itemLayoutRes = R.layout.item_read_cha_themes;
        else
            itemLayoutRes = R.layout.item_read_chapter;
    }


    /**
     * Stores the caller's list itself, not a copy; rows pick up changes only on their next bind.
     */
    public void setEnabledChapterCodes(List<String> enabledChapterCodes) {
        this.enabledChapterCodes = enabledChapterCodes;
    }
    public void setChapters(List<ReadChapter> list) {
        // A null list is ignored and leaves the current rows as they are.
        if (list == null)
            return;
        if (pendingUpdate != null)
            pendingUpdate.dispose();
        if (chapters == null)
            chapters = new ArrayList<>();
        else chapters.clear();
        chapters.addAll(list);
        notifyDataSetChanged();
    }

    public void updateChapters(final List<ReadChapter> newChapters) {
        if (pendingUpdate != null)
            pendingUpdate.dispose();
        // Snapshot of the rows taken before the background work, so the diff does not read the
        // live list while it changes.
        final List<ReadChapter> oldChapters = chapters == null ? new ArrayList<ReadChapter>() : new ArrayList<ReadChapter>(chapters);
        Observable.just(newChapters).map(new Function<List<ReadChapter>, DiffUtil.DiffResult>() {
            @Override
            public DiffUtil.DiffResult apply(List<ReadChapter> readChapters) throws Exception {
                // Compares a copy of the current rows with newChapters, with move detection on.
                return DiffUtil.calculateDiff(new ChapterDiffCallback(oldChapters, newChapters), true);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that the next setChapters or updateChapters can cancel this
                        // update.
                        pendingUpdate = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        DiffUtil.DiffResult diffResult = (DiffUtil.DiffResult) o;
                        // Sends the insert, remove, move and change events from the old list to
                        // the new one; the backing list is swapped in right after, within the same
                        // main-thread call.
                        diffResult.dispatchUpdatesTo(ReadChapterListAdapter.this);
                        if (chapters == null)
                            chapters = new ArrayList<>();
                        else chapters.clear();
                        chapters.addAll(newChapters);
                        // Every row then gets a payload holding only extra_position_tag, so
                        // bindItemWithPayloads refreshes tags and enabled and selected states at
                        // the shifted positions without a full rebind.
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_position_tag", "position");
                        notifyItemRangeChanged(0, getItemCount(), bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the rows keep their previous contents.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /*倒序输出目录*/
    public void reverseOrder() {
        // Reverses the stored list in place; ascending tells the cover-code check in binding which
        // end holds the first chapter.
        ascending = !ascending;
        if (chapters == null)
            return;
        Collections.reverse(chapters);
        notifyDataSetChanged();
    }

    public List<ReadChapter> getChapters() {
        return chapters;
    }

    public ReadChapter getChapter(int pos) {
        // A missing list or a position past the end gives null; a negative position still throws
        // from get.
        if (chapters != null && chapters.size() > pos)
            return chapters.get(pos);
        return null;
    }

    @Override
    public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    protected BaseRecyclerViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(itemLayoutRes, null));
    }

    @Override
    protected void bindItem(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // On every bind the root gets wrap-content width and the height from
        // book_read_chapter_item_height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelOffset(R.dimen.book_read_chapter_item_height));
        viewHolder.mRlRoot.setLayoutParams(layoutParams);
        final ReadChapter chapter = chapters.get(position);
        viewHolder.mTvChapterName.setText(chapter.getChapterName());
        viewHolder.mTvIsFree.setText(chapter.isFree() ? "免费" : "");
        // Rows whose code is not in enabledChapterCodes are disabled and not selected.
        if (enabledChapterCodes != null && enabledChapterCodes.contains(chapter.getChapterCode())) {
            viewHolder.mTvChapterName.setEnabled(true);
            // When the cover code is current, as basePath or currentChapterCode, only the first
            // chapter is selected: position 0 if ascending, otherwise the last position, for
            // example 9 of 10 rows after reverseOrder.
            if(ReadChapter.BOOKCOVERCODE.equals(ChapterCache2.basePath)||ReadChapter.BOOKCOVERCODE.equals(currentChapterCode))
                viewHolder.mTvChapterName.setSelected((ascending?(position == 0):(position == chapters.size()-1)));
            else if(chapter.getChapterCode().equals(ChapterCache2.basePath)||chapter.getChapterCode().equals(currentChapterCode))
                viewHolder.mTvChapterName.setSelected(true);
            else viewHolder.mTvChapterName.setSelected(false);
        }
        else { viewHolder.mTvChapterName.setEnabled(false); viewHolder.mTvChapterName.setSelected(false); }

    }

    @Override
    protected void bindItemWithPayloads(BaseRecyclerViewHolder holder, int position, List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Only the first payload Bundle is read; each key in it names one field to refresh.
        Bundle bundle = (Bundle) payloads.get(0);
        for (String key : bundle.keySet()) {
            String data = bundle.getString(key);
            switch (key) {
                case "extra_chapter_name":
                    viewHolder.mTvChapterName.setText(data);
                    break;
                case "extra_chapter_isfree":
                    // The free label shows only for the value yes; null, empty or any other value
                    // clears it.
                    viewHolder.mTvIsFree.setText(TextUtils.isEmpty(data) ?
                            "" : "yes".equals(data) ? "免费" : "");
                    break;
                case "extra_position_tag":
                    // Tags the row view with its current position.
                    viewHolder.itemView.setTag(position);
                    if (enabledChapterCodes != null && enabledChapterCodes.contains(chapters.get(position).getChapterCode())) {
                        viewHolder.mTvChapterName.setEnabled(true);
                        if(ReadChapter.BOOKCOVERCODE.equals(ChapterCache2.basePath)||ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
                            viewHolder.mTvChapterName.setSelected((ascending?(position == 0):(position == chapters.size()-1)));
                            // This return leaves the whole method, so keys after this one in the
                            // Bundle are not handled for this row.
                            return;
                        }
                        else if(chapters.get(position).getChapterCode().equals(ChapterCache2.basePath)||chapters.get(position).getChapterCode().equals(currentChapterCode))
                            viewHolder.mTvChapterName.setSelected(true);
                        else viewHolder.mTvChapterName.setSelected(false);
                    }
                    else viewHolder.mTvChapterName.setEnabled(false);
                    break;
            }

        }
    }

    class ViewHolder extends BaseRecyclerViewHolder {
        @BindView(R.id.rlRoot)
        public RelativeLayout mRlRoot;
        @BindView(R.id.tvChapterName)
        public TextView mTvChapterName;
        @BindView(R.id.tvIsFree)
        public TextView mTvIsFree;
        @BindView(R.id.view)
        public View mView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnChapterSelectListener {
        void onChapterSelected(String chapter_code, int pos);
    }
}
