/*
 * Shows a paged list of recommended books for the class named in the launching Intent and opens a
 * book's detail screen when a row is tapped. initViews reads the extras, builds the list and
 * adapter, and creates the presenter, which calls getClassId for each request and reports back
 * through showBooks or showError. pageIndex holds the last page the server reported: loadMore asks
 * for the page after it and refreshData restarts at page 1. Both callbacks stop the refresh
 * layout's load-more and refreshing spinners.
 */
package com.telsario.boxrd.ui.choiceness.recommendlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telsario.boxrd.adapter.ChoinessListAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChoicenessListActivity extends BaseListActivity implements ChoicenessListContract.ChoicenessListView {

    public String className;
    public String classId;
    /**
     * Starts at 0 and is overwritten by showBooks with the server's page number or reset to 1 by
     * refreshData.
     */
    private int pageIndex;
    private List<Books> books = new ArrayList<>();
    private ChoicenessListContract.ChoicenessListPresenter presenter;
    private ChoinessListAdapter adapter;

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tkRefreshLayout)
    TwinklingRefreshLayout mTkRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_recycleview;
    }

    @Override
    protected String getTitleText() {
        return className;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
    @Override
    protected void initViews() {
        // The keys match those written by start; a missing extra leaves the field null.
        className = getIntent().getStringExtra("className");
        classId = getIntent().getStringExtra("classId");
        // The adapter created here must exist before any result arrives, because showBooks writes
        // into it.
        setupList(true, 0);
        presenter = new ChoicenessListPresenterImpl(this);
        loadWithNetworkCheck();
        super.initViews();
    }

    @Override
    protected void setupList(boolean refreshing, int orientation) {
        refreshLayout = mTkRefreshLayout;
        recyclerView = mRecycleView;
        super.setupList(refreshing, orientation);
        adapter = new ChoinessListAdapter();
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is resolved through the adapter, and the book's novelId is all the
                // detail screen receives.
                RecommendBooks book = adapter.getBook(position);
                BookDetailActivity.start(activity, book.novelId);
            }
        });
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void onNetworkRetry() {
        // Retrying always reloads from page 1 through presenter.show.
        presenter.show();
    }

    /**
     * Entry point for other screens; the two extras it writes are read back in initViews.
     */
    public static void start(Context context, String className, String classId) {
        Intent intent = new Intent(context, ChoicenessListActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classId", classId);
        context.startActivity(intent);

    }

    @Override
    public String getClassId() {
        return classId;
    }

    @Override
    protected void loadMore() {
        // The next page after the counter is requested, and showBooks then overwrites the counter
        // with the page the server reports.
        presenter.loadNextPage(pageIndex + 1);
    }

    @Override
    protected void refreshData() {
        // A refresh asks for page 1, as show does. Only a response reporting
        // pageIndex 1 replaces the adapter's list; any other page appends to it.
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    public void showBooks(ListData<RecommendBooks> listData) {
        // The spinners are stopped before the null check, so even a null response ends the loading
        // state.
        mTkRefreshLayout.finishLoadmore();
        mTkRefreshLayout.finishRefreshing();
        if (listData != null) {
            // The server's page number becomes the base for the next loadMore.
            pageIndex = listData.pageIndex;
            // For example, page 2 of pageCount 3 keeps load-more on, while page 3 of 3 turns it
            // off.
            if (listData.pageIndex < listData.pageCount) {
                mTkRefreshLayout.setEnableLoadmore(true);
            } else {
                mTkRefreshLayout.setEnableLoadmore(false);
            }
            // An empty page leaves the adapter untouched, even on page 1, so a refresh that
            // returns nothing keeps the old rows.
            if (StringUtils.isListEmpty(listData.list)) return;
            if (listData.pageIndex == 1) {
                adapter.setBooks(listData.list);
            } else {
                adapter.addBooks(listData.list);
            }
        }
    }

    @Override
    public void showError(Exception e) {
        // Only the spinners are stopped: the list and pageIndex stay as they were, so the next
        // loadMore asks for the same page again.
        mTkRefreshLayout.finishLoadmore();
        mTkRefreshLayout.finishRefreshing();
    }
}
