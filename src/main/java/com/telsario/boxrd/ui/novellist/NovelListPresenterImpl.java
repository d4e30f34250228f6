/*
 * Fetches pages of books for the list screen and delivers them to its view. Filter parameters from
 * NovelParam are kept in one map. Each loadPage call writes the page number and a fixed page size
 * into that map, runs the repository search on the io scheduler, and returns the result or an
 * ApiException on the main thread. show loads page 1, and dismiss drops the view reference.
 */
package com.telsario.boxrd.ui.novellist;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.NovelParam;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NovelListPresenterImpl的实现类
 * 显示小说列表
 */
public class NovelListPresenterImpl implements NovelListContract.NovelListPresenter{
    /**
     * Null when no NovelParam is given; loadPage then creates an empty map. The same map is reused
     * for every request.
     */
    private Map<String, String> params;
    private List<Books> bookList = new ArrayList<>();
    private NovelListContract.NovelListView view;

    public NovelListPresenterImpl(NovelListContract.NovelListView view, NovelParam param) {
        this.view = view;
        if (param != null) {
            params = param.toMap();
        }
    }

    @Override
    public void show() {
        // show restarts at page 1, as network retry does.
        loadPage(1);
    }


    @Override
    public void loadPage(int pageIndex) {
        // When there is no network, the method returns without calling the view, so neither
        // showBooks nor showError runs for this request.
        if (!ToastUtils.checkNetwork(view.getViewContext(), false)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // These keys are overwritten on each call; loadPage(3), for example, sends PageIndex "3"
        // and PageSize "20" together with the filter entries.
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", "20");
        // The search runs on the io scheduler, and the callbacks are delivered on the Android main
        // thread, so the view can update its widgets directly.
        BookRepository.getInstance().searchBooks(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        // The Observer is raw, so each emitted item is cast to ListData before it
                        // reaches the view.
                        handleBooks((ListData) t);
                    }

                    public void handleBooks(ListData<Books> books) {
                        view.showBooks(books);
                    };

                    @Override
                    public void onError(Throwable e) {
                        // Any other throwable reaches the view as a network error.
                        if (e instanceof ApiException) {
                            view.showError((ApiException) e);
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
    public void dismiss() {
        // Clearing the view here ends the presenter's link to the activity.
        view = null;
    }
}
