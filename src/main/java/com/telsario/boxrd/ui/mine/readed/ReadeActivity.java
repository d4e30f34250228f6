/*
 * Lists book reading records page by page in a refreshable list and opens the reader at the
 * recorded chapter when an item is tapped. initViews registers with EventBus, creates the
 * presenter and the list, then loads through loadWithNetworkCheck; onNetworkRetry reloads from the
 * first page through presenter.show. Pages arrive through showRecords, which replaces or appends
 * to records depending on the page number and keeps load-more on while pages remain. The title-bar
 * text button asks the presenter to clear all records, and showEmpty and showLoadFailed then hide
 * that button and turn refresh and load-more off.
 */
package com.telsario.boxrd.ui.mine.readed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telsario.boxrd.adapter.ReadedAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.decoration.SpaceItemDecoration;
import com.telsario.boxrd.event.Events;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.utils.RuntimeMarker;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReadeActivity extends BaseListActivity implements ReadedContract.View2 {

    @BindView(R.id.rvCostRecord)
    RecyclerView mRvCostRecord;
    @BindView(R.id.trlCostRecord)
    TwinklingRefreshLayout mTrlCostRecord;
    @BindView(R.id.ivNoData)
    ImageView mIvNoData;

    /**
     * Intent key under which start stores the username.
     */
    private static String EXTRA_USERNAME = "username";
    private ReadedContract.Presenter presenter;
    private ReadedAdapter adapter;
    /**
     * Last page number reported by showRecords; refreshData resets it to 1.
     */
    private int pageIndex;
    private int pageCount;
    /**
     * Rows gathered across pages. They are handed to the adapter through setRecords, and
     * onReadUpdateEvent indexes them by position.
     */
    @RuntimeMarker
    public List<BookReadRecord> records = new ArrayList<>();
    private List<String> tags = new ArrayList<String>();

    @Override
    protected void initViews() {
        super.initViews();
        rightText.setText("清空");
        EventBus.getDefault().register(this);
        presenter = new ReadedPresenter(context, this);
        setupList(true, 0);

        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (records != null){
                    // Stays unclickable until showEmpty enables it again, so a second clear cannot
                    // be sent while one is pending; a failed clear leaves it disabled.
                    rightText.setClickable(false);
                    presenter.clearRecords();
                }
            }
        });
        loadWithNetworkCheck();
    }

    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        presenter.show();
    }

    /**
     * Each call builds a new adapter and adds another SpaceItemDecoration. recyclerView and
     * refreshLayout are set before super.setupList so they already hold these views when it runs.
     */
    @Override
    protected void setupList(boolean reset, int paddingTop) {
        adapter = new ReadedAdapter();
        mRvCostRecord.addItemDecoration(new SpaceItemDecoration(14, 1));
        this.recyclerView = mRvCostRecord;
        this.refreshLayout = mTrlCostRecord;
        super.setupList(reset, paddingTop);

        mRvCostRecord.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookReadRecord record = adapter.getRecord(position);
                if (record != null) {
                    // chapterCode is turned into a string and the row position is passed to the
                    // reader; onReadUpdateEvent later uses an event's position as an index into
                    // records.
                    ReadActivity.start(activity, record.novelId, "" + record.chapterCode,
                            record.title, true, position);
                }
            }
        });

    }

    public static void start(Context context, String username) {
        Intent intent = new Intent(context, ReadeActivity.class);
        intent.putExtra(EXTRA_USERNAME, username);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "读过";
    }

    @Override
    protected void loadMore() {
        mTrlCostRecord.finishLoadmore();
        // The next page is requested without advancing the index; showRecords later overwrites it
        // with the page number reported by the server.
        presenter.loadPage(pageIndex + 1);
    }

    @Override
    protected void refreshData() {
        mTrlCostRecord.finishRefreshing();
        // Scrolls to the top and restarts at page 1; showRecords clears the list when that page
        // arrives with rows.
        linearLayoutManager.scrollToPosition(0);
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    /**
     * Page 1 replaces the list and later pages append to it. For example, pageIndex 2 with
     * pageCount 3 appends and keeps load-more on, while pageIndex 3 of 3 turns it off. When
     * isListEmpty reports the page empty, records and load-more stay as they were, but the no-data
     * image is still hidden.
     */
    @Override
    public void showRecords(List<BookReadRecord> records, int pageIndex, int pageCount) {
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;

        mIvNoData.setVisibility(View.GONE);
        if (!StringUtils.isListEmpty(records)) {
            if (pageIndex>1){
                this.records.addAll(records);
                adapter.setRecords(this.records);
            }else {
                this.records.clear();
                this.records.addAll(records);
                adapter.setRecords(this.records);
            }

            if (pageIndex < pageCount) {
                mTrlCostRecord.setEnableLoadmore(true);
            } else {
                mTrlCostRecord.setEnableLoadmore(false);
            }
        }

    }

    @Override
    public void showEmpty() {
        // Empties both the local list and the adapter, then makes the clear button clickable again
        // while hiding it.
        records.clear();
        adapter.clearRecords();
        mIvNoData.setVisibility(View.VISIBLE);
        mTrlCostRecord.setEnableLoadmore(false);
        mTrlCostRecord.setEnableRefresh(false);
        rightText.setClickable(true);
        rightText.setVisibility(View.GONE);
    }

    /**
     * event.position must be a valid index into records and event.chapterCode must parse as an
     * int; otherwise get or parseInt throws.
     */
    @Subscribe
    public void onReadUpdateEvent(Events.ReadUpdateEvent event) {
        records.get(event.position).chapterCode = Integer.parseInt(event.chapterCode);
        adapter.replaceRecords(records);
    }

    /**
     * Shows the base no-data state and, like showEmpty, turns off refresh, load-more and the clear
     * button.
     */
    @Override
    public void showLoadFailed() {
        showNoData();
        mTrlCostRecord.setEnableLoadmore(false);
        mTrlCostRecord.setEnableRefresh(false);
        rightText.setVisibility(View.GONE);
    }

    /**
     * Unregisters from EventBus to balance the register call in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
