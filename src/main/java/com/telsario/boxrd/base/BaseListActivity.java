/*
 * Base activity for list screens built on a RecyclerView inside a TwinklingRefreshLayout. A
 * subclass assigns recyclerView, and refreshLayout if it has one, then calls setupList, which
 * picks a linear or grid layout manager and routes pull to refresh and load more to the abstract
 * refreshData and loadMore.
 */
package com.telsario.boxrd.base;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * 列表activity基类
 */

public abstract class BaseListActivity extends BaseActivity {

    /**
     * 刷新布局
     */
    public TwinklingRefreshLayout refreshLayout;

    /**
     * 负责列表的布局与展示
     */
    protected RecyclerView recyclerView;

    protected LinearLayoutManager linearLayoutManager;
    protected GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * recyclerView must be assigned before this call since it is used without a null check, while
     * a null refreshLayout is allowed and skips the header, footer and listeners.
     * isCollectionAdapter true gives a vertical list; false gives a grid whose column count is
     * itemSpace, so 3 gives three columns.
     */
    protected void setupList(boolean isCollectionAdapter, int itemSpace){

        if(refreshLayout != null) {
            // The header is built with activity, which BaseActivity.onCreate sets, so setupList
            // must run after that.
            refreshLayout.setHeaderView(new SinaRefreshView(activity));
            refreshLayout.setBottomView(new LoadingView(getViewContext()));
        }

        if(isCollectionAdapter){
            setLinearLayoutManager();
        }else{
            setGridLayoutManager(itemSpace);
        }
        setupRefresh();
    }

    /**
     * 普通布局
     */
    protected final void setLinearLayoutManager(){
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 栅格布局
     *  @param itemSpace 列数
     */
    protected final void setGridLayoutManager(int itemSpace){
        // GridLayoutManager rejects a span count below 1 with IllegalArgumentException, so
        // itemSpace must be at least 1.
        gridLayoutManager = new GridLayoutManager(this, itemSpace);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * 设置刷新效果
     */
    protected void setupRefresh() {
        if(refreshLayout == null){
            return;
        }
        // onRefresh forwards to refreshData, onLoadMore to loadMore.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * 刷新处理
     */
    protected abstract void refreshData();

    /**
     * 加载更多
     */
    protected abstract void loadMore();


}
