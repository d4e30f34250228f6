package com.lcodecore.tkrefreshlayout;

/** Stand-in for the unserved TwinklingRefreshLayout library: only the members this app calls. */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
