/*
 * Fetches search data from the BookRepository singleton and passes each result to the view on the
 * main thread, with null standing for a failed request. Hot words come from getSearchHistory and
 * history entries from getHotSearches. History is fetched once and cached, and after that each
 * loadHistory call shows the next slice of ten through nextHistoryPage without a new request. The
 * callbacks write to view directly, and dismiss sets it to null.
 */
package com.telsario.boxrd.ui.search;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.boxrd.model.remote.repo.BookRepository;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    private SearchContract.View2 view;

    /**
     * Cached history response. Once it is non-null, loadHistory pages through it instead of
     * requesting again.
     */
    private ListData<Search> searchHistory;
    private List<Search> historyItems = new ArrayList<>();
    private List<Search> hotWords = new ArrayList<>();
    /**
     * Start index of the next history slice. It moves in steps of ten and returns to 0 after the
     * last slice.
     */
    private int pageOffset = 0;



    public SearchPresenter(SearchContract.View2 view) {
        this.view = view;
    }

    @Override
    public void show() {
        historyItems.clear();
        hotWords.clear();

        loadHistory();
        loadHotWords();
    }

    @Override
    public void dismiss() {
        this.view = null;
    }

    @Override
    public void loadHotWords() {
        BookRepository.getInstance()
                .getSearchHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Search>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<Search> searches) {
                        view.showHotWords(searches);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showHotWords(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadHistory() {
        if (searchHistory!=null){
            // The more-flag compares the server's totalCount with one slice of ten, not with the
            // size of the cached list.
            view.showHistory(nextHistoryPage(),searchHistory.totalCount>10);
            return;
        }
        BookRepository.getInstance()
                .getHotSearches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Search>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ListData<Search> search) {
                        // This is cached before the null check, so a null response leaves the
                        // cache empty and the next call fetches again.
                        searchHistory = search;
                        if (search!=null){
                            view.showHistory(nextHistoryPage(),search.totalCount>10);
                        }else{
                            view.showHistory(null,false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showHistory(null,false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Returns the next page of up to ten entries, starting over after the last page.
    private List<Search> nextHistoryPage(){
        List<Search> items = null;
        // With 25 entries, offset 0 gives 0 to 10 and offset 10 gives 10 to 20. Then 25 is not
        // above 30, so 20 to 25 is returned and the offset resets to 0. Exactly 10 entries come
        // back whole in one call. A null or empty list yields null.
        if (searchHistory.list!=null && searchHistory.list.size()>0){
            if (searchHistory.list.size()>pageOffset + 10){
                items = searchHistory.list.subList(pageOffset,pageOffset+10);
                pageOffset+=10;
            }else{
                items = searchHistory.list.subList(pageOffset,searchHistory.list.size());
                pageOffset = 0;
            }
        }
        return items;
    }

    @Override
    public void searchBooks(String keyword, int pageOffset) {
        BookRepository.getInstance().getBookList(keyword, pageOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ListData<Books> listData) {
                        view.showBooks(listData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showBooks(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void saveKeyword(String keyword) {
        BookRepository.getInstance().addSearchHistory(keyword);
    }

    @Override
    public void clearHistory() {
        BookRepository.getInstance().clearSearchHistory();
        // After stored history is cleared, the view gets null hot words, the same signal as a
        // failed load.
        view.showHotWords(null);
    }
}
