/*
 * Fetches pages of recommended books for the view's class id from RecommendRepository, subscribing
 * on the IO scheduler and delivering on the Android main thread. loadNextPage and show both go
 * through loadPage, and show always asks for page 1. Each result or error is passed to the view,
 * and dismiss drops the view reference.
 */
package com.telsario.boxrd.ui.choiceness.recommendlist;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.model.remote.repo.RecommendRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.manager.UserManager;

public class ChoicenessListPresenterImpl implements ChoicenessListContract.ChoicenessListPresenter {
    private ChoicenessListContract.ChoicenessListView view;

    public ChoicenessListPresenterImpl(ChoicenessListContract.ChoicenessListView view) {
        this.view = view;
    }
    /**
     * Has no logic of its own: the caller's page number goes straight to loadPage.
     */
    @Override
    public void loadNextPage(int pageIndex) {
        loadPage(pageIndex);
    }

    @Override
    public void loadPage(int pageIndex) {
        // Each request sends the login name, the view's class id as read at call time, an empty
        // string, the page number and a page size of 20.
        RecommendRepository.getInstance()
                .getRecommendBooks(UserManager.getInstance().getLoginName(), view.getClassId(), "", pageIndex, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<RecommendBooks>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<RecommendBooks> recommendBooksListData) {
                        view.showBooks(recommendBooksListData);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any other throwable reaches the view as a network error.
                        if (throwable instanceof ApiException) {
                            view.showError((ApiException) throwable);
                        } else {
                            view.showError(new ApiException("9999", "网络错误"));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void show() {
        // Used for the first load and for network retry, so both start from page 1.
        loadPage(1);
    }

    @Override
    public void dismiss() {
        view = null;
    }
}
