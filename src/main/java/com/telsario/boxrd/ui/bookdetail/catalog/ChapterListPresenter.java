/*
 * Loads pages of 50 chapters for one book in the current sort order and passes each page, or a
 * failure, to the view. setSortOrder only stores the order, so it takes effect on the next
 * loadChapters call. The activity makes that call by reloading page 1. Requests are not cancelled;
 * dismiss() nulls the view, so late results are dropped.
 */
package com.telsario.boxrd.ui.bookdetail.catalog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;

public class ChapterListPresenter implements ChapterCatalogContract.Presenter {
    private ChapterCatalogContract.View2 view;
    private String bookId;
    /**
     * Starts at "asc", which is the order the activity's sort toggle assumes at first.
     */
    private String sortOrder = "asc";
    
    public ChapterListPresenter(ChapterCatalogContract.View2 view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }
    
    /**
     * Does nothing; loading starts when the view calls loadChapters.
     */
    @Override
    public void show() {
    
    }
    
    @Override
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
    
    @Override
    public void loadChapters(int pageIndex) {
        // The page number is passed through unchanged; the view decides which page to ask for.
        BookRepository.getInstance().getChapterList(bookId, sortOrder, pageIndex, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Chapter>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    
                    }
                    
                    @Override
                    public void onNext(ListData<Chapter> chapters) {
                        if (view == null) {
                            return;
                        }
                        // An empty page is forwarded too, so the view can finish loading.
                        view.showChapters(chapters);
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        // An ApiException shows its own message, and any other error shows the
                        // fixed network-error text.
                        if (throwable instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) throwable).getMessage());
                        } else {
                            ToastUtils.showToast(view.getViewContext(), "网络错误");
                        }
                        // Called after the toast so the view can stop its refresh indicators and
                        // roll back its page counter.
                        view.showError();
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                });
    }
    
    @Override
    public void dismiss() {
        view = null;
    }
}
