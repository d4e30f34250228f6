/*
 * Shows AddMoneyInfo records fetched through UserService.listAddMoneyRecords as a paged list with
 * pull-to-refresh and load-more. loadData creates the presenter and sets up the list, then either
 * shows the no-network view or asks the presenter for page 1. Refresh and load-more request pages
 * through loadPage, and the presenter answers through showRecords, which replaces or extends the
 * shared records list and switches load-more on or off. Only loadData creates the presenter, so
 * refreshData, loadMore and onNetworkRetry depend on it having run first.
 */
package com.telsario.boxrd.ui.mine.costrecord.recordrecharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.telsario.boxrd.adapter.RecordRechargeAdapter;
import com.telsario.boxrd.base.BaseMultiListFragment;
import com.telsario.boxrd.model.bean.AddMoneyInfo;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordRechargeFragment extends BaseMultiListFragment implements RecordRechargeContract.View2 {
    @BindView(R.id.rvCostRecord)
    RecyclerView   mRvCostRecord;
    @BindView(R.id.trlCostRecord)
    TwinklingRefreshLayout mTrlCostRecord;
    @BindView(R.id.llNetErrorRecord)
    LinearLayout   mLlNetErrorRecord;
    @BindView(R.id.rLayoutNoDataRecord)
    LinearLayout   mRLayoutNoDataRecord;

    private RecordRechargeContract.Presenter presenter;
    private int                              pageIndex;
    private RecordRechargeAdapter            adapter;

    /**
     * Holds every page received since the last page-1 response, and the adapter is handed this
     * same list object on each update.
     */
    private List<AddMoneyInfo> records = new ArrayList<>();


    @Override
    protected void loadData() {
        // A new presenter is made on each call, with this fragment as its view.
        presenter = new RecordRechargePresenter(this);
        setupList(true, 0);
        if (!ToastUtils.checkNetwork(context, false)) {
            showNoNetworkView(mLlNetErrorRecord);
        } else {
            presenter.show();
        }
    }


    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        // A retry reloads from page 1 through show.
        presenter.show();
    }

    @Override
    protected void setupList(boolean isRefresh, int position) {
        adapter = new RecordRechargeAdapter(context);
        // The inherited recyclerView and refreshLayout fields are pointed at this layout's views
        // before the base setup runs, and the adapter is attached only afterwards.
        recyclerView = mRvCostRecord;
        refreshLayout = mTrlCostRecord;
        super.setupList(isRefresh, position);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        // The refresh indicator is closed at once, before the page-1 response arrives.
        mTrlCostRecord.finishRefreshing();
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
    public void showRecords(List<AddMoneyInfo> list, int pageIndex, int total) {
        // The field takes the server's page index even when list is null.
        this.pageIndex = pageIndex;
        // Only a null list reaches the no-data branch, so an empty list on page 1 clears the shown
        // records instead.
        if (list != null) {
            // Pages after the first are appended, while page 1 replaces everything accumulated so
            // far.
            if (pageIndex > 1) {
                records.addAll(list);
                adapter.setItems(records);
            } else {
                records.clear();
                records.addAll(list);
                adapter.setItems(records);
            }
            // total is the presenter's pageCount. With pageIndex 2 and total 3 load-more stays on,
            // and with 3 and 3 it turns off.
            if (pageIndex < total) {
                mTrlCostRecord.setEnableLoadmore(true);
            } else {
                mTrlCostRecord.setEnableLoadmore(false);
            }
        } else {
            mLlNetErrorRecord.setVisibility(View.GONE);
            showView(mRLayoutNoDataRecord);
            mTrlCostRecord.setEnableLoadmore(false);
            // Refresh is disabled as well, so the list can no longer be reloaded by pulling.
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
