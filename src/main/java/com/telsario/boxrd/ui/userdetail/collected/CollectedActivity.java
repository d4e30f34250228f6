/*
 * Shows a paged list of the books collected by the user whose username comes in the launch intent.
 * CollectedPresenter fetches each page, while this activity keeps the page cursor. initViews reads
 * the extras, binds the list and starts the first load. Refresh resets the cursor to page 1, and
 * load-more advances it unless the last request failed. Results come back through showBooks or
 * showError, which stop the refresh layout's spinners, fill or append to the adapter, and record
 * whether the next load-more should repeat a page.
 */
package com.telsario.boxrd.ui.userdetail.collected;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import butterknife.BindView;

import com.telsario.boxrd.adapter.CollectedAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class CollectedActivity extends BaseListActivity implements CollectedContract.View {

    @BindView(R.id.rvCollected)
    RecyclerView rvCollected;
    @BindView(R.id.trlCollected)
    TwinklingRefreshLayout trlCollected;

    private CollectedContract.Presenter presenter;
    private CollectedAdapter adapter;
    private int pageIndex = 1;
    private boolean lastLoadFailed;
    private String username;
    private String nickname;

    @Override
    protected void initViews() {
        // Either extra may be null. getTitleText falls back to a fixed title when the nickname is
        // empty.
        username = getIntent().getStringExtra(USERNAME_KEY);
        nickname = getIntent().getStringExtra(NICKNAME_KEY);

        super.initViews();
        // rightText and rightImage come from the base class; this screen hides both.
        rightText.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);

        // setupList points the base fields at the bound views before delegating, so it must run
        // after binding and before any load.
        setupList(false, 3);
        // The presenter exists before loadWithNetworkCheck starts the first request for page 1.
        presenter = new CollectedPresenter(this, username);
        loadWithNetworkCheck();
    }

    @Override
    public void onNetworkRetry() {
        // Asks again for whatever pageIndex holds. After a failed load-more, that is the page that
        // failed, because loadMore already advanced the cursor and showError left it there.
        showLoading();
        presenter.loadPage(pageIndex);
    }

    @Override
    protected void setupList(boolean isRefresh, int line) {
        // The base class's recyclerView and refreshLayout must point at this layout's views before
        // super.setupList uses them.
        recyclerView = rvCollected;
        refreshLayout = trlCollected;
        super.setupList(isRefresh, line);
    }

    @Override
    protected String getTitleText() {
        // A null or empty nickname gives the fixed title; otherwise the nickname is followed by a
        // suffix.
        return TextUtils.isEmpty(nickname)?"TA的收藏" : nickname + "的收藏";
    }

    @Override
    protected void loadMore() {
        // Advanced before the request is sent, unless the last request failed, in which case that
        // page is requested again. showBooks later overwrites it with the page the server returned.
        if (!lastLoadFailed) {
            pageIndex += 1;
        }
        presenter.loadPage(pageIndex);
    }

    @Override
    protected void refreshData() {
        // Load-more is turned back on because showBooks turns it off once the last page has
        // arrived.
        trlCollected.setEnableLoadmore(true);
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    public void showError() {
        // Makes the next loadMore request the same page instead of advancing the cursor.
        lastLoadFailed = true;
        trlCollected.finishLoadmore();
        hideLoading();
        showNoNetwork();
    }

    @Override
    public void showBooks(ListData<Books> data) {
        lastLoadFailed = false;
        hideLoading();
        // Only an empty first page counts as no data. For example, pageIndex 1 with an empty list
        // clears any rows already shown and then shows the empty state.
        if (pageIndex == 1 && (data == null || data.list == null || data.list.size() == 0)) {
            trlCollected.finishRefreshing();
            if (adapter != null) {
                adapter.setData(new ArrayList<Books>());
            }
            showNoData();
            return;
        }

        // The adapter is created on the first non-empty result. The click handler reads the
        // adapter's current list, so positions stay valid after pages are appended.
        if (adapter == null) {
            adapter = new CollectedAdapter();
            rvCollected.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    BookDetailActivity.start(getViewContext(), adapter.getData().get(position).bookId);
                }
            });
        }

        // 关闭刷新
        trlCollected.finishRefreshing();
        trlCollected.finishLoadmore();

        if (data.list != null) {
            // The page the server reports becomes the cursor. For example, page 3 of pageCount 3
            // sets pageIndex to 3 and disables load-more.
            pageIndex = data.pageIndex;
            if (data.pageIndex >= data.pageCount) {
                refreshLayout.setEnableLoadmore(false);
            }
            // Page 1 replaces the list; any later page is appended.
            if (data.pageIndex == 1) {
                adapter.setData(data.list);
            } else {
                adapter.addData(data.list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // After dismiss the presenter drops results that arrive later, so the view is not
            // touched after destruction.
            presenter.dismiss();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * These keys are shared by start, which writes the extras, and initViews, which reads them.
     */
    private final static String USERNAME_KEY = "collected_intent_launch_username_key";
    private final static String NICKNAME_KEY = "collected_intent_launch_nickname_key";

    /**
     * The username is passed to the presenter for every page request; the nickname is used only in
     * the title.
     */
    public static void start(Context context, String username, String nickname) {
        Intent starter = new Intent(context, CollectedActivity.class);
        starter.putExtra(USERNAME_KEY, username);
        starter.putExtra(NICKNAME_KEY, nickname);
        context.startActivity(starter);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collected;
    }
}
