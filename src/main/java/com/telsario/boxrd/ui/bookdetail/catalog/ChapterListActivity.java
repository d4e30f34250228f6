/*
 * Shows a book's full chapter list, with pull-to-refresh and load-more paging backed by
 * ChapterListPresenter. pageIndex tracks the page last asked for: loadMore raises it before
 * requesting, showError lowers it on failure, and showChapters drops pages ahead of it and then
 * sets it to the page received. The sort label switches the presenter's order and reloads from
 * page 1. Tapping a chapter opens ReadActivity at that chapter. The book comes from the
 * "mBookInfo" extra that start() puts in the intent.
 */
package com.telsario.boxrd.ui.bookdetail.catalog;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.boxrd.adapter.ReadChapterListAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 书籍目录
 */

public class ChapterListActivity extends BaseListActivity implements ChapterCatalogContract.View2 {
    @BindView(R.id.rvChapter)
    RecyclerView rvChapter;
    @BindView(R.id.trlChapter)
    TwinklingRefreshLayout trlChapter;
    @BindView(R.id.tvTotalChapter)
    TextView tvTotalChapter;
    @BindView(R.id.tvSort)
    TextView tvSort;
    
    private ChapterCatalogContract.Presenter presenter;
    private ReadChapterListAdapter adapter;
    private Books book;
    /**
     * True means the next tap on the sort label asks for "desc". The presenter starts at "asc", so
     * the first tap gives descending order.
     */
    private boolean sortDescending = true;
    /**
     * Page number of the last request or result. It is reset to 1 by refresh, sort and retry.
     */
    private int pageIndex = 1;
    
    @Override
    protected String getTitleText() {
        // Reads the book loaded in initViews, so it needs that field to be non-null.
        return book.bookTitle;
    }
    
    @Override
    protected void initViews() {
        // Read before super.initViews(), since getTitleText dereferences book.
        book = (Books) getIntent().getSerializableExtra("mBookInfo");
        super.initViews();
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        // The presenter is created with the book id taken from the intent extra.
        presenter = new ChapterListPresenter(this, book.bookId);
        setupList(true, 1);
        loadWithNetworkCheck();
    }
    
    @Override
    public void onNetworkRetry() {
        showLoading();
        // A retry always starts again from the first page.
        pageIndex = 1;
        presenter.loadChapters(pageIndex);
    }
    
    @Override
    protected void setupList(boolean pullRefresh, int type) {
        // Points the base class's recyclerView and refreshLayout fields at this layout's views
        // before super.setupList runs.
        recyclerView = rvChapter;
        refreshLayout = trlChapter;
        super.setupList(pullRefresh, type);
    }
    
    @Override
    protected void loadMore() {
        // Incremented before the request; if the request fails, showError brings it back down.
        pageIndex ++;
        presenter.loadChapters(pageIndex);
    }
    
    @Override
    protected void refreshData() {
        // Load-more is turned back on because reaching the last page may have turned it off.
        trlChapter.setEnableLoadmore(true);
        pageIndex = 1;
        presenter.loadChapters(pageIndex);
    }
    
    @Override
    public void showChapters(ListData<Chapter> chapters) {
        // A later page than the one now expected belongs to a request made before a refresh or
        // sort change, so it is dropped.
        if (chapters != null && chapters.pageIndex > pageIndex) {
            return;
        }
        hideLoading();
        // Only an empty first page shows the no-data state. An empty later page falls through and
        // appends nothing.
        if (pageIndex == 1 && (chapters == null || chapters.list == null || chapters.list.size() == 0)) {
            showNoData();
            return;
        }
        // The adapter, click listener and total-chapter text are set up only on the first
        // non-empty result, so a later refresh does not update the total.
        if (adapter == null) {
            rvChapter.setLayoutManager(new LinearLayoutManager(this));
            adapter = new ReadChapterListAdapter();
            adapter.setHighlightCurrent(false);
            rvChapter.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int pos) {
                    // Guards against a position outside the current list before reading the
                    // chapter.
                    if (adapter.getChapters().size() > pos) {
                        Chapter chapter = adapter.getChapters().get(pos);
                        // Opens the reader at this chapter; chapterCode is turned into a string by
                        // concatenation.
                        ReadActivity.start(activity, book.bookId, chapter.chapterCode + "", book.bookTitle, false);
                    }
                    
                }
            });
            // totalCount fills the chapter_total format string.
            tvTotalChapter.setText(String.format(getResources().getString(R.string.chapter_total), String.valueOf(chapters.totalCount)));
        }
       
        trlChapter.finishRefreshing();
        trlChapter.finishLoadmore();
        if (chapters != null) {
            // Sets the counter to the page the server reports, so the next loadMore asks for the
            // page after it.
            pageIndex = chapters.pageIndex;
            // On the last page load-more is turned off; for example, pageIndex 3 with pageCount 3
            // disables it.
            if (chapters.pageIndex >= chapters.pageCount) {
                refreshLayout.setEnableLoadmore(false);
            }
            // Page 1, which comes from a refresh or sort change, replaces the list and scrolls to
            // the top; later pages are appended.
            if (chapters.pageIndex == 1) {
                adapter.setChapters(chapters.list);
                rvChapter.scrollToPosition(0);
            } else {
                adapter.appendChapters(chapters.list);
            }
        }
    }
    
    @Override
    public void showError() {
        hideLoading();
        trlChapter.finishRefreshing();
        trlChapter.finishLoadmore();
        // The page that failed is asked for again by the next load-more.
        if (pageIndex > 1) {
            pageIndex--;
        }
    }

    /**
     * The new order is given to the presenter before refreshData, so the page-1 request uses it;
     * the flag is flipped afterwards.
     */
    @OnClick(R.id.tvSort)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSort:
                String sortOrder;
                int drawId;
                String str;
                // The icon and text show the order a further tap would choose, not the order just
                // applied.
                if (sortDescending) {
                    sortOrder = "desc";
                    drawId = R.mipmap.ic_chapter_asc;
                    str = getResources().getString(R.string.chapter_sort_asc);
                } else {
                    sortOrder = "asc";
                    drawId = R.mipmap.ic_chapter_desc;
                    str = getResources().getString(R.string.chapter_sort_desc);
                }
                tvSort.setText(str);
                tvSort.setCompoundDrawablesWithIntrinsicBounds(drawId, 0, 0, 0);
                presenter.setSortOrder(sortOrder);
                refreshData();
                sortDescending = !sortDescending;
                break;
        }
    }
    
    /**
     * The book travels as a Serializable extra under "mBookInfo", the key initViews reads back.
     */
    public static void start(Context context, Books book) {
        Intent intent = new Intent(context, ChapterListActivity.class);
        intent.putExtra("mBookInfo", book);
        context.startActivity(intent);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chapter_list;
    }
    
    @Override
    protected boolean hasTitleBar() {
        return true;
    }
    
    /**
     * Left empty, so the base class has no extra status views to clear here.
     */
    @Override
    protected void clearStatusViews() {
    
    }
}
