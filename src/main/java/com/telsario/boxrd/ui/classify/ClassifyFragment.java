/*
 * Shows category entries and recommended book sections as one list built by ClassifyPresenterImpl.
 * loadData creates the presenter and list. With a network it shows the cached rows and also
 * fetches fresh ones; without one it shows the cache, or the no-network view if nothing is saved.
 * Each showBooks call replaces the fragment's own copy of the rows and hands it to the adapter.
 * Pull-to-refresh scrolls to the top and fetches again, and load-more is switched off.
 */
package com.telsario.boxrd.ui.classify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telsario.boxrd.adapter.ClassifyAdapter;
import com.telsario.boxrd.base.BaseMultiListFragment;
import com.telsario.boxrd.decoration.ClassifySpaceItemDecoration;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.ui.search.SearchActivity;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends BaseMultiListFragment implements ClassifyContract.ClassifyView {

    private ClassifyContract.ClassifyPresenter presenter;
    public static final String TAG = "ClassifyFragment";
    private ClassifyAdapter adapter;

    private List<RecommendBooks> books = new ArrayList<>();

    @BindView(com.telsario.reader.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.ivSearch)
    public ImageView mIvSearch;
    @BindView(R.id.trlClassify)
    public TwinklingRefreshLayout mTrlClassify;
    @BindView(R.id.rvClassify)
    public RecyclerView mRvClassify;
    @BindView(R.id.llNetError)
    LinearLayout llNetError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        dataLoaded = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showBooks(List<RecommendBooks> books) {
        // A null list is ignored, so the rows already shown stay.
        if (books == null) return;
        // The incoming rows are copied into the fragment's own list, which the adapter is then
        // given each time.
        this.books.clear();
        this.books.addAll(books);
        adapter.setBooks(this.books);
    }

    @Override
    protected void loadData() {
        presenter = new ClassifyPresenterImpl(this);
        // Must run before loadCache, which calls showBooks right away and needs the adapter to
        // exist.
        setupList(false, 2);
        if (ToastUtils.isNetworkAvailable(getViewContext(), false)) {
            // Cached rows appear at once and are replaced when the remote load calls showBooks
            // again.
            presenter.loadCache();
            presenter.show();
        } else {
            // The no-network view is shown only when no classify data has been saved by an earlier
            // remote load.
            if (TextUtils.isEmpty(ConfigPrefs.getInstance().getClassifyData())) {
                showNoNetworkView(llNetError);
            } else {
                presenter.loadCache();
            }
        }
    }

    @Override
    protected void setupList(boolean refreshing, int orientation) {
        adapter = new ClassifyAdapter(context);
        recyclerView = mRvClassify;
        refreshLayout = mTrlClassify;
        // The same 10dp value is passed for both spacing arguments.
        RecyclerView.ItemDecoration itemDecoration = new ClassifySpaceItemDecoration(ToastUtils.dpToPx(getContext(), 10), ToastUtils.dpToPx(getContext(), 10));
        mRvClassify.addItemDecoration(itemDecoration);
        super.setupList(refreshing, orientation);
        mRvClassify.setAdapter(adapter);
        // All rows come from one load, so load-more stays off and loadMore does nothing.
        mTrlClassify.setEnableLoadmore(false);
    }

    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        // A retry fetches remote rows after the base class handles the retry.
        presenter.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    @OnClick({R.id.ivSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearch:
                SearchActivity.start(context);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onViewReady() {
        mTvTitle.setText("分类");
    }

    @Override
    protected void loadMore() {

    }

    @Override
    protected void refreshData() {
        // The spinner stops at once rather than when the new rows arrive.
        mTrlClassify.finishRefreshing();
        // Returns to the top before the rows are rebuilt.
        gridLayoutManager.scrollToPosition(0);
        presenter.show();
    }

    @Override
    protected void reloadData() {

    }
}
