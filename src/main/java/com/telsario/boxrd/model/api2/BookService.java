/*
 * Gives the app one shared entry point for book data. Each public method hands its arguments to a
 * BookApi proxy built by RetrofitClient and returns the resulting RxJava Observable unchanged, so
 * subscribing, threading and error handling stay with the caller. Search history is the exception:
 * it goes to the local store, and no request is made for it. A few methods supply fixed arguments
 * of their own, such as a page size, or values read from the user and config singletons.
 */
package com.telsario.boxrd.model.api2;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.ChapterRange;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.boxrd.model.bean.UpdateCheck;
import com.telsario.boxrd.model.bean.gsonData.BaseDetailData;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.BookChapterData;
import com.telsario.boxrd.model.bean.gsonData.BookDetailData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;
import com.telsario.boxrd.model.api.BookApi;
import com.telsario.boxrd.model.local.BookLocalStore;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.network.RetrofitClient;
import com.telsario.boxrd.utils.manager.UserManager;

import java.util.List;
import java.util.Map;

/**
 * Singleton that forwards book, bookshelf, chapter and search calls to BookApi and keeps search
 * history in BookLocalStore. It holds no other state.
 */
public class BookService {

    /**
     * Created when the singleton is built, which happens on the first getInstance call, so
     * RetrofitClient is first consulted at that point rather than at class load.
     */
    private BookApi bookApi = RetrofitClient.getInstance().create(BookApi.class);

    private BookLocalStore bookLocalStore = new BookLocalStore();

    private BookService() {
    }

    /**
     * Holder idiom: the JVM initializes BookServiceHolder, and so builds the single instance, only
     * on the first call, and class initialization runs once even under concurrent first calls, so
     * no lock is needed.
     */
    public static BookService getInstance() {
        return BookService.BookServiceHolder.INSTANCE;
    }

    public Observable<BookDetailData> getBookDetail(String bookId, String accountId) {
        return bookApi.getBookDetail(bookId, accountId);
    }

    public Observable<BaseListData<Books>> getBookList(String bookName, int page) {
        // The page size is fixed at 10 here; only the keyword and the page number come from the
        // caller.
        return bookApi.searchBooks(bookName, page, 10);
    }

    public Observable<BaseListData<Chapter>> getChapters(String bookId, String sortType, int position, int order) {
        return bookApi.getChapterList(bookId, sortType, position, order);
    }

    public Observable<BaseListData<Search>> getHotSearches(int position, int sortType) {
        return bookApi.searchHotWords(position, sortType);
    }

    public void addSearchHistory(String keyword) {
        // Writes to the local store only; nothing is sent to the server.
        bookLocalStore.addSearchHistory(keyword);
    }

    public Observable<List<Search>> getSearchHistory() {
        return bookLocalStore.getSearchHistory();
    }

    public Observable<BaseListData<Books>> filterBooks(Map<String, String> params) {
        return bookApi.searchBooksByParams(params);
    }

    public int clearSearchHistory() {
        // Returns the local store's int result unchanged.
        return bookLocalStore.clearSearchHistory();
    }

    public Observable<ResultData> addToBookshelf(String bookId, String accountId) {
        return bookApi.addBookmark(bookId, accountId);
    }

    /**
     * Unlike addToBookshelf, which takes a book id, removal is keyed by the bookshelf record id
     * passed as rceordId, so callers need the id of the stored entry.
     */
    public Observable<ResultData> removeFromBookshelf(String rceordId, String accountId) {
        return bookApi.deleteBookmark(rceordId, accountId);
    }

    public Observable<BaseListData<Books>> getBookPage(String accountId, int position, int order) {
        return bookApi.getBookmarks(accountId, position, order);
    }

    public Observable<BookChapterData> getChapterList(Map<String, String> params) {
        // The parameter map is passed to getChapterContent unchanged, so the caller builds every
        // request field.
        return bookApi.getChapterContent(params);
    }

    public Observable<BaseDetailData<ChapterRange>> getChapterRange(String bookId) {
        return bookApi.getChapterRange(bookId);
    }

    public Observable<ResultData> submitBookEdit(Map<String, String> params) {
        // Like submitBookUpdate, this adds nothing to the map before forwarding it, here to
        // orderChapter.
        return bookApi.orderChapter(params);
    }

    public Observable<ResultData> submitBookUpdate(Map<String, String> params) {
        return bookApi.orderNovel(params);
    }

    /**
     * The user name and the bookshelf update time are read when this method is called, not when
     * the Observable is subscribed, so a later subscription still sends those earlier values; the
     * literals 1 and 100 fill the last two arguments.
     */
    public Observable<BaseListData<UpdateCheck>> checkBookUpdates() {
        return bookApi.getUpdateCheck(
                UserManager.getInstance().getUserName(),
                ConfigPrefs.getInstance().getBookshelfUpdateTime(),
                1,
                100);
    }

    public Observable<ResultData> submitBookRating(String bookId, String accountId, String content, String score) {
        return bookApi.presentOnline(bookId, accountId, content, score);
    }

    /**
     * Nested holder whose static field is initialized on first access, giving the lazy single
     * instance.
     */
    private static class BookServiceHolder {
        private static final BookService INSTANCE = new BookService();
    }

}
