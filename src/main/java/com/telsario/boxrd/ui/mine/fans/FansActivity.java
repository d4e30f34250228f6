/*
 * Shows one paged list picked by the tag extra: fans and followed users go through FansAdapter,
 * and messages go through InformationAdapter. initViews reads the extras, builds FansPresenterImpl
 * with them and starts loading. Refresh and load-more ask the presenter for a page, and the
 * presenter answers through showFans or showRemind. Those two methods merge the page into the held
 * list and turn load-more on or off from the reported pageIndex and pageCount. pageIndex is the
 * shared page cursor: refreshData resets it to 1 and each response overwrites it, and onDestroy
 * releases the presenter's subscriptions.
 */
package com.telsario.boxrd.ui.mine.fans;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telsario.boxrd.adapter.FansAdapter;
import com.telsario.boxrd.adapter.InformationAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.base.BaseRecyclerViewHolder;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.bean.RemindInfo;
import com.telsario.boxrd.ui.comment.CommentDetailActivity;
import com.telsario.boxrd.ui.userdetail.UserDetailActivity;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxreader.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 粉丝、关注和消息的列表页面
**/

public class FansActivity extends BaseListActivity implements FansContract.FansView {

    //type的key
    private static String KEY_TAG = "mTag";
    //userName的key
    private static String KEY_USER_NAME = "mUserName";
    /**
     * Extra keys written by start and read back in initViews; if the two ever differ,
     * getStringExtra returns null for that extra.
     */
    private static String KEY_USER_ID = "mUserId";
    //粉丝的Tag
    public static String TYPE_FANS = "fans";
    //关注的Tag
    public static String TYPE_ATTENTION = "attention";
    //消息的Tag
    public static String TYPE_INFORMATION = "information";

    /**
     * Filled in by FansActivity_ViewBinding; setupList copies these into the base class's
     * recyclerView and refreshLayout.
     */
    @BindView(R.id.rvCostRecord)
    RecyclerView mRvCostRecord;
    @BindView(R.id.trlCostRecord)
    TwinklingRefreshLayout mTrlCostRecord;

    private FansAdapter fansAdapter;

    private FansContract.FansPresenter presenter;

    /**
     * The three extras; tag picks the adapter, the title and which request the presenter makes.
     */
    private String tag;
    private String userName;
    private String userId;
    /**
     * pageIndex is the last page the server reported, or 1 right after a refresh; pageCount is
     * kept from the last response.
     */
    private int pageIndex;
    private int pageCount;
    /**
     * Rows gathered across pages and handed to the adapters again after each page; the message
     * click handler indexes remindList by adapter position, so that list and the adapter must hold
     * the same rows.
     */
    private List<Fans> fansList = new ArrayList<>();
    private List<RemindInfo> remindList = new ArrayList<>();
    private InformationAdapter informationAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        tag = getIntent().getStringExtra(KEY_TAG);
        userName = getIntent().getStringExtra(KEY_USER_NAME);
        userId = getIntent().getStringExtra(KEY_USER_ID);

        // Created before any loading so that onNetworkRetry, refreshData and loadMore have a
        // presenter to call.
        presenter = new FansPresenterImpl(this, tag, userName, userId);

        // Runs the overridden setupList below, which points the base list fields at the bound
        // views first.
        setupList(true, 0);

        // Fans and attention share FansAdapter and differ only in title; the presenter uses the
        // same tag to choose the matching request.
        if (TYPE_FANS.equals(tag) || TYPE_ATTENTION.equals(tag)) {
            fansAdapter = new FansAdapter(activity, userName);
            recyclerView.setAdapter(fansAdapter);
            if (TYPE_ATTENTION.equals(tag)) {
                titleView.setText("关注");
            } else {
                titleView.setText("粉丝");

            }
            fansAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the profile for the userId of the tapped row.
                    UserDetailActivity.start(context, fansAdapter.getItem(position).userId);
                }
            });
        }

        if (TYPE_INFORMATION.equals(tag)) {
            titleView.setText("消息");
            informationAdapter = new InformationAdapter(context);
            recyclerView.setAdapter(informationAdapter);
            informationAdapter.setOnItemClickListener(new BaseRecyclerViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the tapped message's commentId and its list position to the comment
                    // detail screen.
                    CommentDetailActivity.start(context,remindList.get(position).commentId,position);
                }
            });
        }
        // The first load is left to the base class; the ways this class itself calls into the
        // presenter are onNetworkRetry, refreshData and loadMore.
        loadWithNetworkCheck();
    }

    @Override
    public void onNetworkRetry() {
        super.onNetworkRetry();
        // After the base class handles the retry, the list reloads from page 1.
        presenter.show();
    }

    @Override
    protected void setupList(boolean hasPadding, int paddingPx) {
        // Assigned before super.setupList so the base class configures the bound views.
        recyclerView = mRvCostRecord;
        refreshLayout = mTrlCostRecord;
        super.setupList(hasPadding, paddingPx);
    }

    /**
     * Packs the three arguments under the keys initViews reads; tag should be TYPE_FANS,
     * TYPE_ATTENTION or TYPE_INFORMATION.
     */
    public static void start(Context context, String userName, String userId, String tag) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.putExtra(KEY_USER_ID, userId);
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
        // Placeholder; initViews overwrites the title for each tag.
        return "--";
    }

    @Override
    protected void loadMore() {
        // The load-more spinner ends at once instead of waiting for the response.
        mTrlCostRecord.finishLoadmore();
        // Asks for the page after the last one reported to showFans or showRemind, which overwrite
        // pageIndex.
        presenter.loadPage(pageIndex + 1);
    }

    @Override
    protected void refreshData() {
        mTrlCostRecord.finishRefreshing();
        // Scrolls to the top and restarts at page 1, so the show method replaces the list instead
        // of adding to it.
        linearLayoutManager.scrollToPosition(0);
        pageIndex = 1;
        presenter.loadPage(pageIndex);
    }

    @Override
    public void showFans(List<Fans> fans, int pageIndex, int pageCount) {
        // Example: a response with pageIndex 2 and pageCount 3 appends to fansList and leaves
        // load-more on, and page 3 turns it off. Page 1 clears the list first, so a refresh does
        // not duplicate rows.
        this.pageIndex=pageIndex;
        this.pageCount=pageCount;
        if (!StringUtils.isListEmpty(fans)) {
            if (pageIndex>1){

                fansList.addAll(fans);
                fansAdapter.setFans(fansList);

            }else {
                fansList.clear();
                fansList.addAll(fans);
                fansAdapter.setFans(fansList);

            }
            if (pageIndex < pageCount) {
                mTrlCostRecord.setEnableLoadmore(true);
            } else {
                mTrlCostRecord.setEnableLoadmore(false);

            }
        }else {
            // An empty page, even one after page 1, shows the no-data state and turns off both
            // refresh and load-more.
            showNoData();
            mTrlCostRecord.setEnableLoadmore(false);
            mTrlCostRecord.setEnableRefresh(false);
        }

    }

    @Override
    public void showRemind(List<RemindInfo> reminds, int pageIndex, int pageCount) {
        // Same merge and load-more rule as showFans, applied to remindList and InformationAdapter.
        this.pageIndex=pageIndex;
        this.pageCount=pageCount;
        if (!StringUtils.isListEmpty(reminds)) {
            if (pageIndex>1){
                remindList.addAll(reminds);
                informationAdapter.setReminds(remindList);

            }else {
                remindList.clear();
                remindList.addAll(reminds);
                informationAdapter.setReminds(remindList);
            }

            if (pageIndex < pageCount) {
                mTrlCostRecord.setEnableLoadmore(true);
            } else {
                mTrlCostRecord.setEnableLoadmore(false);
            }
        }else {
            showNoData();
            mTrlCostRecord.setEnableLoadmore(false);
            mTrlCostRecord.setEnableRefresh(false);
        }

    }

    @Override
    protected void onDestroy() {
        // Leaving the message list posts a UserLoginEvent with DEFAULT_STATE on the default
        // EventBus.
        if (TYPE_INFORMATION.equals(tag)) {
            EventBus.getDefault().post(new BookEvents.UserLoginEvent(BookEvents.DEFAULT_STATE));
        }
        // Disposes the presenter's pending requests so that no response reaches this view after it
        // is destroyed.
        presenter.dismiss();
        super.onDestroy();
    }
}
