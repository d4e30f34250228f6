/*
 * Fetches pages of CostInfo records from UserService.listCostRecords for a View2 and passes each
 * response to showRecords. Work is subscribed on the io scheduler and observed on the Android main
 * thread, so every view call happens on the main thread. show loads page 1, and loadPage handles
 * whatever page the fragment asks for on refresh or load-more.
 */
package com.telsario.boxrd.ui.mine.costrecord.recordreward;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.model.bean.CostInfo;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordRewardPresenter implements RecordRewardContract.Presenter{
    /**
     * Only the constructor sets this field, and it is tested before each request and again when
     * each response arrives.
     */
    private RecordRewardContract.View2 view;
    private List<CostInfo> costInfos = new ArrayList<>();

    public RecordRewardPresenter(RecordRewardContract.View2 view) {
        this.view = view;
    }

    @Override
    public void show() {
        // Beginning the loading state is the same as requesting page 1.
        loadPage(1);
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void loadPage(int pageIndex) {
        // A null view means no request is sent.
        if (view == null) {
            return;
        }

        // 10 records per page
        UserService.getInstance().listCostRecords(view.getRequestOwner(), pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<CostInfo>>() {
                    @Override
                    public void onNext(ListData<CostInfo> listData) {
                        handleList(listData);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A toast shows the message only when the error is an ApiException. Any
                        // other error is ignored, and the view is not updated.
                        if (e instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleList(ListData<CostInfo> listData) {
                        // The view is checked again because the response arrives later, on the
                        // main thread.
                        if (view == null) {
                            return;
                        }
                        // The fragment compares pageCount with the returned pageIndex to turn
                        // load-more on or off.
                        view.showRecords(listData.list, listData.pageIndex, listData.pageCount);
                    }
                });
    }
}
