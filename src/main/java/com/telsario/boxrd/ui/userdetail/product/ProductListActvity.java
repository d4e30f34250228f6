/*
 * Shows the books of an author whose id comes in the launch intent, while ProductPresenter keeps
 * the page number. setupList binds the views and creates the adapter up front, then initViews
 * creates the presenter and starts loading. Refresh, load-more and retry all delegate to the
 * presenter. showBooks reads the presenter's page index to detect an empty first page, and uses
 * the returned page to decide whether to replace or append rows and whether more pages remain.
 */
package com.telsario.boxrd.ui.userdetail.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telsario.boxrd.adapter.WriterProductAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ProductListActvity extends BaseListActivity implements ProductContract.View {

    /**
     * The title is used only in getTitleText; the author id goes to the presenter.
     */
    public static void start(Context context,String authorId, String title){
        Intent intent  = new Intent(context, ProductListActvity.class);
        intent.putExtra(KEY_TITLE,title);
        intent.putExtra(KEY_AUTHOR_DI,authorId);
        context.startActivity(intent);
    }

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tkRefreshLayout)
    TwinklingRefreshLayout mTkRefreshLayout;
    private WriterProductAdapter adapter;
    private ProductContract.Presenter presenter;

    private String title;

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra(KEY_TITLE);
        super.initViews();
        // The adapter is created here, before any data arrives, so showBooks can use it without a
        // null check.
        setupList(true,0);
        presenter = new ProductPresenter(this,getIntent().getStringExtra(KEY_AUTHOR_DI));
        loadWithNetworkCheck();
    }

    @Override
    public void onNetworkRetry() {
        showLoading();
        // ProductPresenter.show calls refresh, so a retry always restarts from page 1.
        presenter.show();

    }

    @Override
    protected void setupList(boolean isRefresh, int line) {
        refreshLayout = mTkRefreshLayout;
        recyclerView = mRecycleView;
        super.setupList(isRefresh,line);
        adapter = new WriterProductAdapter();
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetailActivity.start(ProductListActvity.this,adapter.getProduct(position).bookId);
            }
        });
    }

    @Override
    public void showEmpty() {
        hideLoading();
        // The presenter calls this after a failed request, so the no-network state is shown rather
        // than an empty list.
        showNoNetwork();
    }

    @Override
    public void showBooks(ListData<Books> data) {
        hideLoading();
        // The presenter has already set its page index to data.pageIndex when data is non-null, so
        // this tests the page just returned.
        if (presenter.getPageIndex() == 1 && (data == null || data.list == null || data.list.size() == 0)) {
            showNoData();
            return;
        }

        // 关闭刷新
        mTkRefreshLayout.finishLoadmore();
        mTkRefreshLayout.finishRefreshing();

        if (data != null ) {
            // For example, page 2 of pageCount 3 keeps load-more on, and page 3 of 3 turns it off.
            // A later refresh that returns a non-final page turns it on again.
            if (data.pageIndex < data.pageCount ){
                mTkRefreshLayout.setEnableLoadmore(true);
            }else {
                mTkRefreshLayout.setEnableLoadmore(false);
            }
            if(data.pageIndex == 1){
                adapter.setProducts(data.list);
            }else {
                adapter.addProducts(data.list);
            }
        }
    }

    @Override
    protected void loadMore() {
        presenter.loadMore();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_base_recycleview;
    }

    @Override
    protected void refreshData() {
        presenter.refresh();
    }

    @Override
    protected String getTitleText() {
        return title + "的作品";
    }

    private  final static String KEY_TITLE = "key_title";
    private  final static String KEY_AUTHOR_DI = "key_author_id";
}
