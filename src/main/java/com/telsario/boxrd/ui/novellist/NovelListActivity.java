/*
 * A screen showing a paged, ranked list of books; tapping an entry opens its detail screen. The
 * search filter comes from a serialized NovelParam extra, or else from a bare class id. The
 * activity sets up the list, creates a NovelListPresenterImpl, and handles the refresh and
 * load-more gestures by asking it for a page. The presenter replies through showBooks or
 * showError, which stop the refresh animations. pageIndex holds the page the server last reported,
 * and it drives both the next request and whether load-more stays enabled.
 */
package com.telsario.boxrd.ui.novellist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsario.boxrd.adapter.NovelListAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.NovelParam;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NovelListActivity extends BaseListActivity implements NovelListContract.NovelListView {
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tkRefreshLayout)
    TwinklingRefreshLayout mTkRefreshLayout;
    /**
     * Set only when no "params" extra is present. It then becomes the classId of the NovelParam
     * built in initViews.
     */
    public String classId; //列表Id
    public String className;
    /**
     * Holds the page number from the last successful response, not the last one requested, so a
     * failed load-more leaves it unchanged and the next attempt asks for the same page again.
     */
    private int pageIndex;
    private int defaultPage = 0;
    private NovelListContract.NovelListPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_recycleview;
    }

    private NovelListAdapter adapter;
    private List<Books> bookList = new ArrayList<>();

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return className;
    }

    @Override
    protected void initViews() {
        NovelParam param = (NovelParam) getIntent().getSerializableExtra("params");
        className = getIntent().getStringExtra("className");
        // The fallback covers callers that pass only "classId"; start always passes "params", so
        // it skips this branch.
        if (param == null) {
            classId = getIntent().getStringExtra("classId");
            param = new NovelParam();
            param.classId = classId;
        }
        setupList(true, defaultPage);
        // The presenter copies param into its own request map at construction, so changing param
        // after this point has no effect on requests.
        presenter = new NovelListPresenterImpl(this, param);
        loadWithNetworkCheck();
        super.initViews();
    }

    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        presenter.show();
    }

    @Override
    protected void setupList(boolean hasFooter, int defaultPageIndex) {
        // The base-class list fields are assigned from this layout's bound views before
        // super.setupList runs.
        refreshLayout = mTkRefreshLayout;
        recyclerView = mRecycleView;
        super.setupList(hasFooter, defaultPageIndex);
        adapter = new NovelListAdapter();
        adapter.setShowRank(true);
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                // The listener's second argument is used as the index into the adapter's books,
                // and that book's bookId opens the detail screen.
                Books books = adapter.getBook(viewType);
                BookDetailActivity.start(activity, books.bookId);
            }
        });
        mRecycleView.setAdapter(adapter);
    }

    public static void start(Context context, String className, NovelParam params) {
        Intent starter = new Intent(context, NovelListActivity.class);
        starter.putExtra("className", className);
        starter.putExtra("params", params);
        context.startActivity(starter);
    }

    @Override
    protected void loadMore() {
        // The next page is requested; showBooks later overwrites pageIndex with the page the server
        // reports.
        presenter.loadPage(pageIndex + 1);
    }

    @Override
    protected void refreshData() {
        // Pull-to-refresh always restarts at page 1, which makes showBooks replace the adapter
        // contents instead of appending.
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    public void showBooks(ListData<Books> data) {
        // Both are called because the response may answer either a refresh or a load-more gesture.
        mTkRefreshLayout.finishLoadmore();
        mTkRefreshLayout.finishRefreshing();
        if (data != null) {
            pageIndex = data.pageIndex;
            // Example: a response with pageIndex 2 and pageCount 5 keeps load-more on, while one
            // with 5 of 5 turns it off.
            if (data.pageIndex < data.pageCount) {
                mTkRefreshLayout.setEnableLoadmore(true);
            } else {
                mTkRefreshLayout.setEnableLoadmore(false);
            }
            // An empty later page leaves the adapter unchanged, after load-more has already been
            // updated.
            if (StringUtils.isListEmpty(data.list) && data.pageIndex != 1) {
                return;
            }
            // Page 1 replaces the books; a null or empty page 1 is still set, so the list clears
            // and the no-data state shows.
            if (data.pageIndex == 1) {
                adapter.setBooks(data.list);
                if (data.list == null || data.list.size() == 0) {
                    showNoData();
                }
            } else {
                adapter.addBooks(data.list);
            }
        } else {
            // A null response shows the no-data state but leaves pageIndex and load-more as they
            // were.
            showNoData();
        }
    }

    @Override
    public void showError(Exception e) {
        // Errors only stop the animations; the books already shown stay and no message appears
        // here.
        mTkRefreshLayout.finishLoadmore();
        mTkRefreshLayout.finishRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
