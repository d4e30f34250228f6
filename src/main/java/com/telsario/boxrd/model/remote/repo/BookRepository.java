/*
 * Wraps BookService calls for book details, lists, chapters, searches, the bookshelf and reading
 * progress, and keeps the local BookLocalStore cache and the ConfigPrefs recommendation flags in
 * step with server replies. Remote replies are mapped either through ListResultMapper or through
 * an inline Function that treats retCode "1" as success. Adding to and removing from the shelf
 * also post BookEvents.BookResultEvent on the default EventBus. Local-only methods read or write
 * the cache without sending a request. No scheduler is set on the returned Observables here; only
 * saveReadRecordAndSync subscribes itself, on the io scheduler.
 */
package com.telsario.boxrd.model.remote.repo;

import android.support.v4.util.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.api2.BookService;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.ChapterRange;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.ResultBean;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.boxrd.model.bean.UpdateCheck;
import com.telsario.boxrd.model.bean.gsonData.BaseDetailData;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.BookChapterData;
import com.telsario.boxrd.model.bean.gsonData.BookDetailData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;
import com.telsario.boxrd.model.local.BookLocalStore;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.network.ListResultMapper;
import com.telsario.boxrd.network.ResultCheckMapper;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.TimeFormatter;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书获取仓库类，自动管理远程获取和本地缓存
 */
public class BookRepository {

    /**
     * Bookshelf, read-record and update-check cache used by most methods; saveReadRecord and
     * saveReadRecordAndSync go through BookLocalStore.getInstance() instead.
     */
    private BookLocalStore localCache = new BookLocalStore();

    /**
     * Returns the one instance in BookRepositoryHolder, which the JVM creates when the holder
     * class is first loaded, that is, on the first call here.
     */
    public static BookRepository getInstance(){
        return BookRepositoryHolder.INSTANCE;
    }

    public Observable<Books> getBookDetail(String userId, String bookId) {
        return BookService.getInstance().getBookDetail(userId, bookId)
                .map(new Function<BookDetailData, Books>() {
                    @Override
                    public Books apply(BookDetailData bookDetailData) throws Exception {
                        // A null reply or a missing result becomes ApiException "9999"; because it
                        // is thrown inside map, subscribers receive it through onError rather than
                        // as a value.
                        if (bookDetailData==null || bookDetailData.getResult()==null){
                            throw new ApiException("9999", "网络错误");
                        } else {
                            // Only retCode "1" yields the book; any other code is rethrown with
                            // the server's own code and message.
                            if ("1".equals(bookDetailData.getResult().getRetCode())){
                                return bookDetailData.getBookDetail();
                            } else {
                                throw new ApiException(bookDetailData.getResult().getRetCode(), bookDetailData.getResult().getRetMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The service reply is converted into ListData<Books> by ListResultMapper; userId and classId
     * pass through unchanged.
     */
    public Observable<ListData<Books>> getBookList(String userId, int classId) {
        return BookService.getInstance().getBookList(userId, classId)
                .map(new ListResultMapper<Books>());
    }

    /**
     * pageStart and count go to the service as given, so the caller decides the paging.
     */
    public Observable<ListData<Chapter>> getChapterList(String userId, String bookId, int pageStart, int count) {
        return BookService.getInstance().getChapters(userId, bookId, pageStart, count)
                .map(new ListResultMapper<Chapter>());
    }

    public Observable<ListData<Search>> getHotSearches() {
        // Always sends the fixed arguments 1 and 100; callers cannot change them.
        return BookService.getInstance().getHotSearches(1, 100)
                .map(new ListResultMapper<Search>());
    }

    /**
     * Returns the service Observable as it is, with no result-code mapping.
     */
    public Observable<List<Search>> getSearchHistory() {
        return BookService.getInstance().getSearchHistory();
    }

    /**
     * Returns nothing, so the caller learns no outcome.
     */
    public void addSearchHistory(String keyword) {
        BookService.getInstance().addSearchHistory(keyword);
    }

    /**
     * params reaches filterBooks unchanged; getClassBooks builds the same kind of map itself.
     */
    public Observable<ListData<Books>> searchBooks(Map<String, String> params) {
        return BookService.getInstance().filterBooks(params)
                .map(new ListResultMapper<Books>());
    }

    public Observable<ListData<Books>> getClassBooks(String classId, String sort, int pageSize, int pageIndex) {
        // Builds the filterBooks map with the int paging values turned into strings, e.g. pageSize
        // 20 and pageIndex 3 become "20" and "3".
        Map<String, String> params = new ArrayMap<>();
        params.put("ClassId", classId);
        params.put("Sort", sort);
        params.put("PageSize", pageSize+"");
        params.put("PageIndex", pageIndex+"");

        return BookService.getInstance().filterBooks(params)
                .map(new ListResultMapper<Books>());
    }

    /**
     * Passes the service's int result back unchanged.
     */
    public int clearSearchHistory() {
        return BookService.getInstance().clearSearchHistory();
    }

    /**
     * recentReadTime on the passed book is set to the current time before the request is built, so
     * the caller's object changes even if the request later fails.
     */
    public Observable<ResultBean> addBookToShelf(final Books book) {
        JSONArray jArray = new JSONArray();
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("novelid", book.bookId);
            jObject.put("chapterid", book.chapterId);
            jObject.put("chaptercode", book.chapterCode);
            jObject.put("position", book.readPosition);
            book.recentReadTime = TimeFormatter.format(System.currentTimeMillis());
            jObject.put("recentreadtime", book.recentReadTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jArray.put(jObject);

        // The shelf is identified by the UserManager login name, and the one-element array is sent
        // as a JSON string.
        return BookService.getInstance().addToBookshelf(UserManager.getInstance().getLoginName(),
                jArray.toString())
                .map(new Function<ResultData, ResultBean>() {
                    @Override
                    public ResultBean apply(ResultData result) throws Exception {
                        // When a result is present, retCode "1" saves the book locally, clears its
                        // recommendation flag and posts a success event; any other code posts a
                        // failure event with the server message; either way the server's
                        // ResultBean is emitted.
                        if (result!=null && result.result!=null) {
                            if ("1".equals(result.result.getRetCode())) {
                                //添加成功
                                localCache.addToBookshelf(book);
                                //更新推荐标识
                                if (ConfigPrefs.getInstance().isBookRecommended(book.bookId)) {
                                    // The key is bookId + "_" + login name, e.g. book "42" and
                                    // login "u1" give "42_u1", which is the key removeFromShelf
                                    // reads with a default of true.
                                    ConfigPrefs.getInstance().putBooleanPref(book.bookId + "_" + UserManager.getInstance().getLoginName(), false);
                                }
                                //event通知
                                EventBus.getDefault().post(new BookEvents.BookResultEvent(true, result.result.getRetMsg()));
                            } else {
                                //添加失败
                                EventBus.getDefault().post(new BookEvents.BookResultEvent(false, result.result.getRetMsg()));
                            }

                            return result.result;
                        } else {
                            //网络错误
                            EventBus.getDefault().post(new BookEvents.BookResultEvent(false, "添加失败"));
                            // With no reply, a failure event is posted and a locally built
                            // ResultBean with code "9999" is emitted as a value, so onError is not
                            // called.
                            ResultBean resultBean = new ResultBean();
                            resultBean.setRetCode("9999");
                            resultBean.setRetMsg("网络错误");
                            return resultBean;
                        }
                    }
                });
    }

    /**
     * Removes one book by one of three routes: an empty id, a recommended book whose flag is still
     * set, or a server request.
     */
    public Observable<ResultBean> removeFromShelf(final String bookId) {
        if (StringUtils.isEmpty(bookId)) {
            // For an id that StringUtils.isEmpty accepts, no request is made; code "0" is emitted
            // once and the stream completes.
            return new Observable<ResultBean>() {
                @Override
                protected void subscribeActual(Observer<? super ResultBean> observer) {
                    final ResultBean resultBean = new ResultBean();
                    resultBean.setRetCode("0");
                    resultBean.setRetMsg("失败");
                    // onSubscribe is called before onNext as the Observer contract requires;
                    // Disposables.empty() is used because there is nothing to cancel.
                    observer.onSubscribe(Disposables.empty());
                    observer.onNext(resultBean);
                    observer.onComplete();
                }
            };
        }

        //推荐的书只清除本地推荐标识，不请求服务器
        List<Books> cachedBooks = ConfigPrefs.getInstance().getBookshelfRecommendBooks();
        if (cachedBooks!=null) {
            for (Books book: cachedBooks) {
                if (bookId.equals(book.bookId)) {
                    // The flag defaults to true, so a recommended book with no stored key counts
                    // as still set.
                    boolean isRecommend = ConfigPrefs.getInstance().getBooleanPref(book.bookId+"_"+
                            UserManager.getInstance().getLoginName(), true);
                    if (isRecommend) {
                        // This write and the event post run when removeFromShelf is called, not
                        // when the returned Observable is subscribed, and no server request is
                        // sent.
                        ConfigPrefs.getInstance().putBooleanPref(book.bookId +"_"+UserManager.getInstance().getLoginName(), false);
                        EventBus.getDefault().post(new BookEvents.BookResultEvent(true, ""));
                        return new Observable<ResultBean>() {
                            @Override
                            protected void subscribeActual(Observer<? super ResultBean> observer) {
                                final ResultBean resultBean = new ResultBean();
                                resultBean.setRetCode("1");
                                resultBean.setRetMsg("成功");
                                observer.onSubscribe(Disposables.empty());
                                observer.onNext(resultBean);
                                observer.onComplete();
                            }
                        };
                    }
                }
            }
        }

        // Reached only for a book that is not in the recommended list or whose flag is already
        // false.
        JSONArray jArray = new JSONArray();
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("novelid", bookId);
            jArray.put(jObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return BookService.getInstance().removeFromBookshelf(
                UserManager.getInstance().getLoginName(), jArray.toString())
                .map(new Function<ResultData, ResultBean>() {
                    @Override
                    public ResultBean apply(ResultData resultData) throws Exception {
                        // A missing reply is emitted as code "9999"; no event is posted and the
                        // cache is left as it is.
                        if (resultData==null || resultData.result==null) {
                            ResultBean resultBean = new ResultBean();
                            resultBean.setRetCode("9999");
                            resultBean.setRetMsg("网络错误");
                            return resultBean;
                        }
                        // Only success removes the book from the local cache and posts the event;
                        // other codes are emitted untouched.
                        if ("1".equals(resultData.result.getRetCode())) {
                            localCache.removeFromBookshelf(bookId);
                            EventBus.getDefault().post(new BookEvents.BookResultEvent(true, ""));
                        }
                        return resultData.result;
                    }
                });
    }

    /**
     * Removes many books in one request; a null list sends an empty JSON array.
     */
    public Observable<ResultBean> removeBooksFromShelf(final List<String> bookIds) {
        JSONArray jArray = new JSONArray();
        if (bookIds!=null) {
            try {
                // Each id becomes {"novelid": id}; a JSONException ends the loop, and the ids
                // already added are still sent.
                for (String id: bookIds) {
                    JSONObject jObject = new JSONObject();
                    jObject.put("novelid", id);
                    jArray.put(jObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return BookService.getInstance().removeFromBookshelf(
                UserManager.getInstance().getLoginName(), jArray.toString())
                .map(new Function<ResultData, ResultBean>() {
                    @Override
                    public ResultBean apply(ResultData resultData) throws Exception {
                        // On success the cache drops every id in bookIds; unlike removeFromShelf,
                        // no event is posted.
                        if (resultData.result!=null && "1".equals(resultData.result.getRetCode())) {
                            localCache.removeAllFromBookshelf(bookIds);
                        }
                        return resultData.result;
                    }
                });
    }

    /**
     * Fetches the shelf with the fixed arguments 1 and 100 and replaces the local shelf on
     * success.
     */
    public Observable<ListData<Books>> syncBookShelf(){
        return BookService.getInstance().getBookPage(UserManager.getInstance().getLoginName(), 1, 100)
                .map(new Function<BaseListData<Books>, ListData<Books>>() {
                    @Override
                    public ListData<Books> apply(BaseListData<Books> bookListData) throws Exception {
                        if (bookListData!=null && bookListData.result!=null) {
                            if ("1".equals(bookListData.result.getRetCode())) {
                                // A successful reply with no list still calls saveBookshelf,
                                // passing null.
                                if (bookListData.list!=null) {
                                    localCache.saveBookshelf(bookListData.list.list);
                                } else {
                                    localCache.saveBookshelf(null);
                                }
                                return bookListData.list;
                            } else {
                                // Any other code becomes ApiException and reaches onError, and the
                                // cache is not written.
                                throw new ApiException(bookListData.result.getRetCode(),bookListData.result.getRetMsg());
                            }
                        }
                        return bookListData.list;
                    }
                });
    }

    /**
     * Reads only the local cache, which reflects the last sync, add or remove done through this
     * class.
     */
    public List<Books> getLocalShelfBooks() {
        return localCache.getBookshelf();
    }

    /**
     * Returns the raw service reply with no result-code mapping, so callers must check the code
     * themselves.
     */
    public Observable<BookChapterData> getBookChapters(Map<String, String> params) {
        return BookService.getInstance().getChapterList(params);
    }

    /**
     * Also returns the raw reply, unmapped.
     */
    public Observable<BaseDetailData<ChapterRange>> getChapterRange(String bookId) {
        return BookService.getInstance().getChapterRange(bookId);
    }

    /**
     * isOnShelf and isInLocalShelf give the same answer, since both call localCache.isInBookshelf.
     */
    public boolean isOnShelf(String novelId) {
        return localCache.isInBookshelf(novelId);
    }

    public boolean isInLocalShelf(String bookId) {
        return localCache.isInBookshelf(bookId);
    }

    public void saveReadRecords(List<BookReadRecord> readRecords) {
        localCache.saveReadRecords(readRecords);
    }

    /**
     * Writes the position values through BookLocalStore.getInstance(), not through localCache.
     */
    public void saveReadRecord(String bookId, Books books, int progress, String chapterCode,
                               int heightPos, int scrollPos) {
        BookLocalStore.getInstance().saveReadProgress(bookId, books, progress, chapterCode,
                heightPos, scrollPos);
    }

    /**
     * Saves the progress on the io scheduler and returns at once; books must be non-null because
     * RxJava's Observable.just rejects null.
     */
    public void saveReadRecordAndSync(final String bookId, Books books, final int progress, final String chapterCode,
                                      final int heightPos, final int scrollPos, final boolean sync) {
        Observable.just(books)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Books>() {
                    @Override public void onSubscribe(Disposable d) { }

                    @Override
                    public void onNext(Books books) {
                        saveReadRecord(bookId, books, progress, chapterCode, heightPos, scrollPos);

                        // The event is posted from the io thread, and only when sync is set and
                        // the book is on the local shelf or recommended.
                        if (sync) {
                            if (BookLocalStore.getInstance().isInBookshelf(bookId) ||
                                    ConfigPrefs.getInstance().isBookRecommended(bookId)) {
                                EventBus.getDefault().post(new BookEvents.BookResultEvent(true));
                            }
                        }
                    }

                    @Override public void onError(Throwable e) { }

                    @Override public void onComplete() { }
                });
    }

    /**
     * Formats the saved chapterCode, made into a string, against chapterTotal with
     * ToastUtils.formatProgress; when there is no record the result is "0.00%".
     */
    public String getReadProgress(String novelId) {
        BookReadRecord bookReadRecord = localCache.getReadRecord(novelId);
        if (bookReadRecord!=null) {
            return ToastUtils.formatProgress(bookReadRecord.chapterCode+"", bookReadRecord.chapterTotal);
        }

        return "0.00%";
    }

    /**
     * Builds the request map keyed Sign, ChapterCode, novelId and UN, and returns the raw reply
     * unmapped.
     */
    public Observable<ResultData> submitReadProgress(String sign, String chapterCode, String novelId, String userName) {
        Map<String, String> params = new ArrayMap<>();
        params.put("Sign", sign);
        params.put("ChapterCode", chapterCode);
        params.put("novelId", novelId);
        params.put("UN", userName);
        return BookService.getInstance().submitBookEdit(params);
    }

    /**
     * Uses the same map as submitReadProgress without ChapterCode and sends it to
     * submitBookUpdate.
     */
    public Observable<ResultData> reportBookOpen(String signature, String novelId, String loginCode) {
        Map<String, String> params = new ArrayMap<>();
        params.put("Sign", signature);
        params.put("novelId", novelId);
        params.put("UN", loginCode);
        return BookService.getInstance().submitBookUpdate(params);
    }

    public BookReadRecord getReadRecord(String novelId) {
        return localCache.getReadRecord(novelId);
    }

    /**
     * Shares getBookPage with syncBookShelf but passes the caller's values and does not touch the
     * cache.
     */
    public Observable<ListData<Books>> getRankedBooks(String sign, int classId, int action) {
        return BookService.getInstance().getBookPage(sign, classId, action)
                .map(new ListResultMapper<Books>());
    }

    public void clearReadRecords() {
        localCache.clearReadRecords();
    }

    public Observable<ListData<UpdateCheck>> getUpdateChecks() {
        return BookService.getInstance().checkBookUpdates()
                .map(new ListResultMapper<UpdateCheck>());
    }

    /**
     * Stored only locally, with no request.
     */
    public void saveUpdateChecks(List<UpdateCheck> updateChecks) {
        localCache.saveUpdateChecks(updateChecks);
    }

    public void deleteUpdateCheck(String novelId) {
        localCache.removeUpdateCheck(novelId);
    }

    public boolean hasUpdateCheck(String novelId) {
        return localCache.hasUpdateCheck(novelId);
    }

    /**
     * Adds the book to the local shelf only: no request, no event, and no flag change, unlike
     * addBookToShelf.
     */
    public void saveBook(Books book) {
        localCache.addToBookshelf(book);
    }

    public Observable<Boolean> submitUserAction(String sign, String novelId, String topicId, String operation) {
        // ResultCheckMapper turns the rating reply into a Boolean.
        return BookService.getInstance().submitBookRating(sign, novelId, topicId, operation)
                .map(new ResultCheckMapper());
    }

    /**
     * Lazy holder for the single instance returned by getInstance.
     */
    private static class BookRepositoryHolder {
        private static final BookRepository INSTANCE = new BookRepository();
    }
}
