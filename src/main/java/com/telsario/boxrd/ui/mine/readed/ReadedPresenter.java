/*
 * Fetches reading records ten per page from UserService and can clear them all, reporting each
 * outcome to the view. Requests run on the io scheduler and answer on the main thread. show always
 * starts at page 1, which the activity uses on network retry. A failure on page 1 becomes
 * showLoadFailed, while failures on later pages leave the current list untouched, and an
 * ApiException only shows its message as a toast.
 */
package com.telsario.boxrd.ui.mine.readed;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadedPresenter implements ReadedContract.Presenter {
    private ReadedContract.View2 view;
    private Context context;

    private List<BookReadRecord> records = new ArrayList<>();

    public ReadedPresenter(Context context, ReadedContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void show() {
        loadPage(1);
    }

    /**
     * page is final so the callbacks can tell a first-page load from a load-more.
     */
    @Override
    public void loadPage(final int page) {

        UserService.getInstance()
                .listReadRecords(view.getRequestOwner(), page,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<BookReadRecord>>() {

                    @Override
                    public void onNext(ListData<BookReadRecord> data) {
                        onPageData(data);
                    }

                    public void onPageData(ListData<BookReadRecord> data) {
                        if (view == null) {
                            return;
                        }
                        // A null list on page 1 counts as a failed load; on later pages the list
                        // is passed to showRecords as is.
                        if (data.list == null && page == 1) {
                            view.showLoadFailed();
                        } else {
                            view.showRecords(data.list, data.pageIndex, data.pageCount);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException shows a toast on any page and never calls
                        // showLoadFailed; other errors call it only for page 1.
                        if (e instanceof ApiException) {
                            ToastUtils.show(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        } else if (view != null && page == 1) {
                            view.showLoadFailed();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });

    }

    /**
     * Asks removeBookmark to remove "all" for the request owner. On success it shows the empty
     * state, then the load-failed state, then clears BookRepository's read records; a failure only
     * shows a toast, so the activity's clear button stays disabled.
     */
    @Override
    public void clearRecords() {
        UserService.getInstance().removeBookmark(view.getRequestOwner(), "all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onNext(Boolean data) {
                        onClearSuccess(data);
                    }

                    public void onClearSuccess(Boolean data) {
                        if (view == null) {
                            return;
                        }
                        // showEmpty runs before showLoadFailed, so the screen ends in the base
                        // no-data state with refresh, load-more and the clear button off.
                        view.showEmpty();
                        view.showLoadFailed();
                        BookRepository.getInstance().clearReadRecords();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, "清空失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    /**
     * Nothing to stop, since no subscription handles are kept.
     */
    @Override
    public void dismiss() {

    }
}
