/*
 * Fragment counterpart of the list base: a subclass assigns refreshLayout and recyclerView, then
 * calls setupList to add the refresh header, pick a linear or grid layout manager and route
 * refresh and load more to refreshData and loadMore. Both views are used without null checks here,
 * so both must be set first.
 */
package com.telsario.boxrd.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

/**
 * 列表fragment基类
 *
 */
public abstract class BaseMultiListFragment extends BaseFragment {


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


    protected void setupList(boolean isCollectionAdapter, int itemSpace){
        // context and activity are set in onCreateView, so setupList has to be called after that,
        // for example from onViewReady.
        refreshLayout.setHeaderView(new SinaRefreshView(context));
        // With setHasFixedSize(false) the RecyclerView's own size may change as adapter content
        // changes.
        recyclerView.setHasFixedSize(false);

        if(isCollectionAdapter){
            setLinearLayoutManager();
        }else{
            // itemSpace is the grid's column count, so 2 lays items out in two columns; it must be
            // at least 1.
            setGridLayoutManager(itemSpace);
        }
        setupRefresh();
    }

    /**
     * 设置刷新效果
     */
    protected void setupRefresh() {
        // onRefresh forwards to refreshData, onLoadMore to loadMore; no bottom view is set
        // here, unlike the activity version.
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
     * 普通布局
     */
    protected final void setLinearLayoutManager(){
        linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 栅格布局
     *  @param itemSpace 列数
     */
    protected final void setGridLayoutManager(int itemSpace){
        gridLayoutManager = new GridLayoutManager(activity, itemSpace);
        recyclerView.setLayoutManager(gridLayoutManager);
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
