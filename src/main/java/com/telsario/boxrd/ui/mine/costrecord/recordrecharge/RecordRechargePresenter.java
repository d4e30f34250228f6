/*
 * Fetches pages of AddMoneyInfo records from UserService.listAddMoneyRecords for a View2 and hands
 * each result back through showRecords. The request runs on the io scheduler and its result is
 * delivered on the Android main thread, so the view is updated there. show always starts at page
 * 1, while loadPage serves the fragment's refresh and load-more for any page.
 */
package com.telsario.boxrd.ui.mine.costrecord.recordrecharge;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.model.bean.AddMoneyInfo;
import com.telsario.boxrd.model.bean.CostInfo;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class RecordRechargePresenter implements RecordRechargeContract.Presenter{
    /**
     * Assigned only in the constructor, and checked before each request and again before each
     * result is delivered.
     */
    private RecordRechargeContract.View2 view;
    private List<CostInfo> costInfos = new ArrayList<>();

    public RecordRechargePresenter(RecordRechargeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void show() {
        // Starting the loading state means fetching the first page.
        loadPage(1);
    }

    @Override
    public void dismiss() {

    }

    @Override
    public void loadPage(int pageIndex) {
        // With no view, no request is made.
        if (view == null) {
            return;
        }

        // 10 records per page
        UserService.getInstance().listAddMoneyRecords(view.getRequestOwner(), pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<AddMoneyInfo>>() {
                    @Override
                    public void onNext(ListData<AddMoneyInfo> listData) {
                        handleList(listData);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException reaches the user, as a toast with its message.
                        // Other failures are dropped, and the list stays unchanged.
                        if (e instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleList(ListData<AddMoneyInfo> listData) {
                        if (view == null) {
                            return;
                        }
                        // The list, page index and page count are passed on exactly as received,
                        // so a null list reaches the fragment as null.
                        view.showRecords(listData.list, listData.pageIndex, listData.pageCount);
                    }
                });
    }
}
