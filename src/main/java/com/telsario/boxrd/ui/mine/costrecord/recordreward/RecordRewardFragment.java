/*
 * Shows CostInfo records from UserService.listCostRecords as a paged list with pull-to-refresh and
 * load-more. loadData creates the presenter and sets up the list, then shows the no-network view
 * or has the presenter fetch page 1. refreshData and loadMore call loadPage, and responses come
 * back into showRecords, which updates the shared records list and the refresh layout's load-more
 * switch. loadData must run before refreshData, loadMore or onNetworkRetry, because it is the only
 * place that creates the presenter.
 */
package com.telsario.boxrd.ui.mine.costrecord.recordreward;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telsario.boxrd.adapter.RecordRewardAdapter;
import com.telsario.boxrd.base.BaseMultiListFragment;
import com.telsario.boxrd.model.bean.CostInfo;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordRewardFragment extends BaseMultiListFragment implements RecordRewardContract.View2 {
    @BindView(R.id.rvCostRecord)
    RecyclerView   mRvCostRecord;
    @BindView(R.id.trlCostRecord)
    TwinklingRefreshLayout mTrlCostRecord;
    @BindView(R.id.llNetErrorRecord)
    LinearLayout   mLlNetErrorRecord;
    @BindView(R.id.rLayoutNoDataRecord)
    LinearLayout   mRLayoutNoDataRecord;

    private RecordRewardContract.Presenter presenter;
    private int                            pageIndex;
    private RecordRewardAdapter            adapter;

    /**
     * Holds all pages received since the latest page-1 response, and it is passed to the adapter
     * by reference each time.
     */
    private List<CostInfo> records = new ArrayList<>();

    @Override
    protected void loadData() {
        presenter = new RecordRewardPresenter(this);
        setupList(true, 0);
        // Without a network, no request is made and only the error view appears.
        if (!ToastUtils.checkNetwork(context, false)) {
            showNoNetworkView(mLlNetErrorRecord);
        } else {
            presenter.show();
        }
    }


    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        // Retrying restarts from page 1 through show.
        presenter.show();
    }

    @Override
    protected void setupList(boolean isRefresh, int position) {
        adapter = new RecordRewardAdapter(context);
        // The base class's recyclerView and refreshLayout are set to this layout's views before
        // super.setupList runs. mRvCostRecord is the same view that recyclerView now points to.
        recyclerView = mRvCostRecord;
        refreshLayout = mTrlCostRecord;
        super.setupList(isRefresh, position);
        mRvCostRecord.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        mTrlCostRecord.finishRefreshing();
        // Refresh always restarts from page 1, and its indicator stops before the response comes
        // back.
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    protected void loadMore() {
        mTrlCostRecord.finishLoadmore();
        // The next page is requested without changing the field. showRecords later overwrites it
        // with the page index the server returns.
        presenter.loadPage(pageIndex + 1);
    }

    @Override
    public void showRecords(List<CostInfo> list, int pageIndex, int total) {
        this.pageIndex = pageIndex;
        // A list that StringUtils.isListEmpty reports as empty goes to the no-data view, whatever
        // its page index, so a later page that returns nothing also hides the list.
        if (!StringUtils.isListEmpty(list)) {
            // For example, page 1 replaces the records and page 2 adds its items after them.
            if (pageIndex > 1) {
                records.addAll(list);
                adapter.setItems(records);
            } else {
                records.clear();
                records.addAll(list);
                adapter.setItems(records);
            }

            // With pageIndex 1 and total 1 load-more turns off, and with 1 and 4 it stays on.
            if (pageIndex < total) {
                mTrlCostRecord.setEnableLoadmore(true);
            } else {
                mTrlCostRecord.setEnableLoadmore(false);
            }
        } else {
            mLlNetErrorRecord.setVisibility(View.GONE);
            // The no-data view takes the list's place and both refresh and load-more are disabled,
            // so the user cannot pull again.
            showView(mRLayoutNoDataRecord);
            mTrlCostRecord.setEnableLoadmore(false);
            mTrlCostRecord.setEnableRefresh(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_record;
    }

    @Override
    protected void reloadData() {

    }
}
