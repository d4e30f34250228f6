/*
 * Loads an author's books page by page through BookRepository.searchBooks, keeping the current
 * page in pageIndex. refresh resets the page to 1 and loadMore increments it, each before
 * fetching. A successful reply sets pageIndex to the page the server reports. A failure on a later
 * page steps it back, so the next loadMore asks for that page again. Results reach the view on the
 * main thread.
 */
package com.telsario.boxrd.ui.userdetail.product;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ProductPresenter implements ProductContract.Presenter{
    private ProductContract.View view;
    /**
     * This is both the next page to request and the value the view reads through getPageIndex.
     */
    private int pageIndex = 1;
    private String authorId;

    public ProductPresenter(ProductContract.View view,String authId){
        this.authorId = authId;
        this.view = view;
    }


    @Override
    public void refresh() {
        pageIndex = 1;
        fetchBooks();

    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void loadMore() {
        pageIndex++;
        fetchBooks();
    }

    private void fetchBooks() {
        // All query values are strings. The page size is 20, and the page number is taken from the
        // field when the request is built.
        Map<String , String> map = new HashMap<>();
        map.put("AuthorId",authorId);//authorId
        map.put("PageIndex",pageIndex + "");
        map.put("PageSize", "20");
        BookRepository.getInstance()
                .searchBooks(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleData((ListData) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For example, if loadMore moves from 2 to 3 and page 3 fails, pageIndex
                        // goes back to 2 and the next loadMore asks for 3 again. The rollback
                        // happens before the view check, so the cursor is corrected even when no
                        // view is attached.
                        boolean firstPage = pageIndex == 1;
                        if (!firstPage) {
                            pageIndex--;
                        }
                        if (view == null) {
                            return;
                        }
                        // Reads the field at callback time, not the value it had when the request
                        // was sent. Any failure shows the empty state, whose retry reloads page 1; a
                        // later page also shows the ApiException's message.
                        if (!firstPage && e instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        }
                        view.showEmpty();
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleData(ListData<Books> data) {
                        if (view == null) {
                            return;
                        }
                        if (data != null) {
                            // A null reply leaves the cursor at the page that was requested.
                            pageIndex = data.pageIndex;
                        }
                        view.showBooks(data);
                    }
                });

    }

    @Override
    public void show() {
        // Reloads from page 1; the view calls this on a network retry.
        refresh();
    }

    @Override
    public void dismiss() {

    }
}
