/*
 * Shows a book's reward ranking as a paged list. initViews hands the bound views to the base list
 * class and starts with refreshData, which loads page 1; loadMore asks for the following pages of
 * 20, and both go through loadRewards. The page index is the only state these calls share, and a
 * failed request moves it back so the same page is asked for again.
 */
package com.telsario.boxrd.ui.reward;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telsario.boxrd.adapter.RewardAdapter;
import com.telsario.boxrd.base.BaseListActivity;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.remote.repo.RewardRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxreader.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 打赏榜：一本书的打赏用户，按打赏数排行
 */
public class RewardActivity extends BaseListActivity {
    @BindView(R.id.trlReward) TwinklingRefreshLayout mTrlReward;
    @BindView(R.id.rvReward) RecyclerView mRvReward;

    private String bookId;
    private RewardAdapter adapter;
    private int pageIndex = 1;

    public static void launch(Context context, String bookId, String launchType) {
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("launchType", launchType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "打赏榜";
    }

    @Override
    protected void initViews() {
        super.initViews();
        bookId = getIntent().getStringExtra("bookId");
        // The base list class works on recyclerView and refreshLayout, so they are set before
        // setupList.
        recyclerView = mRvReward;
        refreshLayout = mTrlReward;
        setupList(true, 1);
        adapter = new RewardAdapter();
        mRvReward.setAdapter(adapter);
        showLoading();
        refreshData();
    }

    @Override
    protected void refreshData() {
        pageIndex = 1;
        // A refresh turns load more back on, which the last page of an earlier load may have
        // turned off.
        mTrlReward.setEnableLoadmore(true);
        loadRewards();
    }

    @Override
    protected void loadMore() {
        pageIndex++;
        loadRewards();
    }

    private void loadRewards() {
        RewardRepository.getInstance().getRewards(getRequestOwner(), bookId, pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Reward>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ListData<Reward> data) {
                        // The page number of the response, not the one requested, decides between
                        // replacing and appending.
                        if (data.pageIndex == 1) {
                            adapter.replaceRewards(data.list);
                        } else {
                            adapter.appendRewards(data.list);
                        }
                        // Example: page 2 of 3 keeps load more on, and page 3 of 3 turns it off.
                        mTrlReward.setEnableLoadmore(data.pageIndex < data.pageCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back a failed loadMore so the next one asks for the same page;
                        // page 1 stays 1.
                        if (pageIndex > 1) pageIndex--;
                        ToastUtils.showToast(activity, e instanceof ApiException ? ((ApiException) e).getErrorMessage() : "网络错误");
                        // RxJava does not call onComplete after onError, so it is called here to
                        // stop the spinners.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                        mTrlReward.finishRefreshing();
                        mTrlReward.finishLoadmore();
                    }
                });
    }
}
