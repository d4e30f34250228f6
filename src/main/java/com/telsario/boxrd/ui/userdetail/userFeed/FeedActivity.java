/*
 * Lists one user's comments in pages of 20, with the user id and nickname taken from the intent.
 * initViews sets up the list and the adapter, then loadWithNetworkCheck starts loading, and
 * onNetworkRetry shows the spinner and refreshes. refreshData and loadMore both go through
 * loadPage and share pageIndex; each response stops the refresh and load-more spinners. A tap on a
 * comment's book opens BookDetailActivity with that book's id.
 */
package com.telsario.boxrd.ui.userdetail.userFeed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telsario.boxrd.adapter.FeedCommentAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.CommentRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;

/**
 * 用户的动态：他发表的评论，分页加载；点书籍信息打开书籍详情
 */
public class FeedActivity extends BaseListActivity {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tkRefreshLayout)
    TwinklingRefreshLayout mTkRefreshLayout;
    private FeedCommentAdapter adapter;
    private int pageIndex = 1;

    public static void start(Context context, String userId, String nickName) {
        Intent intent = new Intent(context, FeedActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupList(true, 0);
        adapter = new FeedCommentAdapter();
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FeedCommentAdapter.OnCommentClickListener() {
            @Override
            public void onNovelClick(String novelId) {
                BookDetailActivity.start(FeedActivity.this, novelId);
            }
        });
        loadWithNetworkCheck();
    }

    @Override
    public void onNetworkRetry() {
        showLoading();
        refreshData();
    }

    @Override
    protected void setupList(boolean isRefresh, int line) {
        // The base class works on these two fields, so they are set before super.setupList.
        refreshLayout = mTkRefreshLayout;
        recyclerView = mRecycleView;
        super.setupList(isRefresh, line);
    }

    @Override
    protected void refreshData() {
        pageIndex = 1;
        loadPage();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        loadPage();
    }

    private void loadPage() {
        // The page this request asked for, kept so onError can tell whether pageIndex has moved
        // since.
        final int requestedPage = pageIndex;
        CommentRepository.getInstance().getComments(getRequestOwner(), getIntent().getStringExtra("userId"), "", pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Comment> data) {
                        hideLoading();
                        mTkRefreshLayout.finishRefreshing();
                        mTkRefreshLayout.finishLoadmore();
                        // An empty first page shows the no-data view and returns, leaving load
                        // more and the adapter untouched; an empty later page still goes through.
                        if (data.pageIndex == 1 && StringUtils.isListEmpty(data.list)) {
                            showNoData();
                            return;
                        }
                        // Example: page 1 of 4 keeps load more on, and page 4 of 4 turns it off.
                        mTkRefreshLayout.setEnableLoadmore(data.pageIndex < data.pageCount);
                        if (data.pageIndex == 1) {
                            adapter.setComments(data.list);
                        } else {
                            adapter.addComments(data.list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: a loadMore to page 3 fails while pageIndex is still 3, so it
                        // goes back to 2 and the next loadMore retries page 3; if a refresh has
                        // reset it to 1 meanwhile, it is left alone. A failed page 1 is never
                        // rolled back.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex--;
                        }
                        hideLoading();
                        mTkRefreshLayout.finishRefreshing();
                        mTkRefreshLayout.finishLoadmore();
                        // Only ApiException errors are shown; other failures just stop the
                        // spinners.
                        if (e instanceof ApiException) {
                            ToastUtils.show(context, ((ApiException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_recycleview;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        // String concatenation turns a missing nickName into "null" in the title.
        return getIntent().getStringExtra("nickName") + "的动态";
    }
}
