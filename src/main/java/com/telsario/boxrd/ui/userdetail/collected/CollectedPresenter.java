/*
 * Fetches one page of a user's collected books per call from BookRepository. The request runs on
 * the io scheduler and the result is delivered on the main thread. Page numbering is owned by the
 * view; this class only forwards the requested index. Every callback checks that the view is still
 * attached, and dismiss detaches it.
 */
package com.telsario.boxrd.ui.userdetail.collected;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;

public class CollectedPresenter implements CollectedContract.Presenter {

    private CollectedContract.View view;
    private String username;

    public CollectedPresenter(CollectedContract.View view, String username) {
        this.view = view;
        this.username = username;
    }

    @Override
    public void loadPage(final int pageIndex) {
        // The page size is fixed at 15. pageIndex is final so that the error callback can tell
        // whether the failed request was for the first page.
        BookRepository.getInstance()
                .getRankedBooks(username, pageIndex, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The raw value is cast to ListData and passed on to the view unchanged.
                        handleData((ListData) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Any failure shows the no-network state, whose retry asks for the same
                        // page. A later page also shows the ApiException's message.
                        if (pageIndex != 1 && e instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        }
                        view.showError();
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleData(ListData<Books> data) {
                        if (view == null) {
                            return;
                        }
                        view.showBooks(data);
                    }
                });
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {
        // Results of requests already in flight are then dropped, because both callbacks return
        // early when view is null.
        view = null;
    }
}
