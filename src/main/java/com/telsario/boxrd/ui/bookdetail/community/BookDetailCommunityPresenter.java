/*
 * Loads and holds the data for a book-detail community screen: an author profile, a short list of
 * featured books, and their comments and newest chapters. loadCommunity zips an author lookup with
 * a book search and builds the shared community field from them. It then fetches comments for the
 * first featured book and, on the main thread, stores the result, tells the view, and starts
 * loadBookChapters. The comment, paging, submit and author methods read or change entries of that
 * same community, so they expect a completed loadCommunity. Requests run on io threads and deliver
 * on the Android main thread, and detachView clears the view so that most callbacks return early.
 */
package com.telsario.boxrd.ui.bookdetail.community;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.Community;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.NovelParam;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.model.remote.repo.CommentRepository;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.reader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookDetailCommunityPresenter implements BookDetailCommunityContract.Presenter {

    /**
     * Set to null by detachView; callbacks check it before touching the view because responses can
     * arrive after the screen has gone.
     */
    private BookDetailCommunityContract.View view;
    /**
     * Id of the book the screen is about; pickFeaturedBooks puts it first in the featured list,
     * and when it is null the first search result goes first.
     */
    private String bookId;
    /**
     * Null until the first successful load; the zip function in loadCommunity creates it once and
     * later calls overwrite its fields in place, and the other methods index community.bookList
     * directly.
     */
    private Community community;

    public BookDetailCommunityPresenter(BookDetailCommunityContract.View view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }

    @Override
    public Community getCommunity() {
        return community;
    }

    @Override
    public void loadCommunity(String userId, NovelParam param) {
        // Caller's search parameters plus a fixed first page of up to 100 books, of which
        // pickFeaturedBooks keeps at most four.
        Map<String, String> map = param.toMap();
        map.put("PageIndex", "1");
        map.put("PageSize", "100");

        // The author lookup and the book search run in parallel on io threads; zip waits for one
        // value from each before combining, and an error from either ends the whole chain in
        // onError.
        Observable.zip(UserService.getInstance().fetchUserDetailById(view.getRequestOwner(), userId).subscribeOn(Schedulers.io()),
                BookRepository.getInstance().searchBooks(map).subscribeOn(Schedulers.io()),
                new BiFunction<UserInfo, ListData<Books>, Community>() {
                    @Override
                    public Community apply(UserInfo authorInfo, ListData<Books> booksListData) throws Exception {
                        // An empty result is only an error on the first load; once a community
                        // exists it is returned unchanged, so a failed refresh keeps what the
                        // screen already shows.
                        if(authorInfo == null || booksListData.list == null || booksListData.list.size() <= 0) {
                            if(community == null) {
                                // Code 9999 is the one value onError checks to switch the view
                                // into its network error state.
                                throw new ApiException("9999", "网络错误");
                            }else {
                                return community;
                            }
                        }

                        // Reused across reloads so the presenter keeps a single Community object
                        // whose fields are replaced.
                        if(community == null) {
                            community = new Community();
                        }
                        community.authorInfo = authorInfo;
                        // Replaces community.bookList with the featured selection; this also
                        // removes the chosen book from the search list passed in.
                        pickFeaturedBooks(booksListData.list);

                        return community;
                    }
                }).flatMap(new Function<Community, ObservableSource<Community>>() {
            @Override
            public ObservableSource<Community> apply(final Community community) throws Exception {
                // Only the first featured book, which is the current book when the search
                // contained it, gets its comments prefetched; the others load on demand through
                // loadBookComments.
                String bookId = community.bookList.get(0).bookId;
                // Page 1 with 20 comments; the map stores that page and the total count, as a
                // string, on the book before passing the community on.
                return CommentRepository.getInstance()
                        .getComments(view.getRequestOwner(), "", bookId, 1, 20)
                        .map(new Function<ListData<Comment>, Community>() {
                            @Override
                            public Community apply(ListData<Comment> listData) throws Exception {
                                community.bookList.get(0).commentListData = listData;
                                community.bookList.get(0).commentCount = String.valueOf(listData.totalCount);
                                return community;
                            }
                        });
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Community>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Community community) {
                if(view == null) return;

                // Sets the field so getCommunity returns this object, then requests chapters as a
                // follow-up once the view already shows the author and books.
                BookDetailCommunityPresenter.this.community = community;
                view.showCommunity();

                loadBookChapters();
            }

            @Override
            public void onError(Throwable e) {
                if(view == null) return;

                // Only code 9999 shows the network error state; any other failure just ends the
                // loading indicator.
                if(e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    if("9999".equals(apiException.getCode())) {
                        view.showNetworkError();
                    }
                }

                view.hideLoading();
            }

            @Override
            public void onComplete() {
                if(view == null) return;

                view.hideLoading();
            }
        });
    }

    @Override
    public void loadBookComments(final int position, boolean forceUpdate) {
        // position indexes the featured list from loadCommunity, so it must lie within
        // community.bookList.
        Books book = community.bookList.get(position);
        // A cached first page is shown again without a request unless forceUpdate asks for a
        // reload.
        if(book.commentListData != null && !forceUpdate) {
            view.showBookComments(position);
            return;
        }

        // Same first-page request as the prefetch in loadCommunity; the map writes into the shared
        // community on an io thread before the view is told on the main thread.
        CommentRepository.getInstance().getComments(view.getRequestOwner(), "", book.bookId, 1, 20)
                .map(new Function<ListData<Comment>, Community>() {
                    @Override
                    public Community apply(ListData<Comment> listData) throws Exception {
                        community.bookList.get(position).commentListData = listData;
                        community.bookList.get(position).commentCount = String.valueOf(listData.totalCount);
                        return community;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Community>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Community community) {
                        if(view == null) return;

                        view.showBookComments(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view == null) return;

                        // ApiException messages are shown as they come; any other error shows the
                        // fixed fallback message.
                        if(e instanceof ApiException) {
                            ToastUtils.show(view.getContext(), ((ApiException) e).getMessage());
                        }else {
                            ToastUtils.show(view.getContext(), "网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadMoreComments(final int position) {
        Books book = community.bookList.get(position);
        // Without a loaded first page there is no page index to continue from, so paging is
        // switched off.
        if(book.commentListData == null) {
            view.setHasMore(false);
            return;
        }

        // Requests the page after the last one stored; for example, with pageIndex 2 cached, page
        // 3 of size 20 is requested.
        CommentRepository.getInstance().getComments(view.getRequestOwner(), "", book.bookId,
                book.commentListData == null ? 1 : book.commentListData.pageIndex + 1, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ListData<Comment>, List<Comment>>() {
                    @Override
                    public List<Comment> apply(ListData<Comment> commentListData) throws Exception {
                        // A non-empty page is appended to the cached list and its index stored; an
                        // empty page leaves the cache and the hasMore flag untouched and emits an
                        // empty list.
                        if(commentListData != null && commentListData.list.size() > 0) {
                            community.bookList.get(position).commentListData.list.addAll(commentListData.list);
                            community.bookList.get(position).commentListData.pageIndex = commentListData.pageIndex;
                            // More pages remain while the index is below the count; for example,
                            // page 2 of 3 gives true and page 3 of 3 gives false.
                            view.setHasMore(commentListData.pageIndex < commentListData.pageCount);
                            return commentListData.list;
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribe(new Observer<List<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Comment> comments) {
                        if(view == null) return;

                        view.appendComments(comments);
                    }

                    // Paging errors show a message and end the loading state with an empty page.
                    @Override
                    public void onError(Throwable e) {
                        if(view == null) return;

                        if(e instanceof ApiException) {
                            ToastUtils.show(view.getContext(), ((ApiException) e).getMessage());
                        }else {
                            ToastUtils.show(view.getContext(), "网络错误");
                        }
                        view.appendComments(new ArrayList<Comment>());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitComment(String text, final int position) {
        // Captured so the event posted in onNext names the book the comment was written for.
        final Books books = community.bookList.get(position);
        // After the reply is accepted, the first page is fetched again, so the new comment and the
        // updated count replace the cached page instead of being added locally; the Boolean result
        // is not inspected.
        CommentRepository.getInstance().submitReply(view.getRequestOwner(), books.bookId, text, "")
                .flatMap(new Function<Boolean, ObservableSource<ListData<Comment>>>() {
                    @Override
                    public ObservableSource<ListData<Comment>> apply(Boolean aBoolean) throws Exception {
                        Books book = community.bookList.get(position);
                        return CommentRepository.getInstance().getComments(view.getRequestOwner(), "", book.bookId,  1, 20);
                    }
                })
                .map(new Function<ListData<Comment>, Community>() {
                    @Override
                    public Community apply(ListData<Comment> commentListData) throws Exception {
                        community.bookList.get(position).commentListData = commentListData;
                        community.bookList.get(position).commentCount = String.valueOf(commentListData.totalCount);
                        return community;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Community>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Community aVoid) {
                        // Posted before the view check, so other subscribers hear of the comment
                        // even when this screen has been detached.
                        EventBus.getDefault().post(new BookEvents.CommentSubmitted(books.bookId));
                        if(view == null) return;
                        view.onCommentSubmitted(position);

                        ToastUtils.show(view.getContext(), view.getContext().getString(R.string.comment_succeed));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view == null) return;

                        view.onCommentFailed();
                        // Every failure calls onCommentFailed, but only an ApiException also shows
                        // the error toast.
                        if(e instanceof ApiException) {
                            ToastUtils.show(view.getContext(), view.getContext().getString(R.string.comment_err));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void toggleFavorite(final String userId, final boolean follow) {
        // The follow flag picks which request is sent, and onNext hands the same flag back, so the
        // view shows the requested state whatever Boolean the service returns.
        Observable<Boolean> observable = follow ? UserService.getInstance().followUser(view.getRequestOwner(), userId) :
                UserService.getInstance().unfollowUser(view.getRequestOwner(), userId);

        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(view == null) return;

                        view.onFavoriteChanged(follow);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view == null) return;

                        if(e instanceof ApiException) {
                            ToastUtils.show(view.getContext(), ((ApiException) e).getMessage());
                        }else {
                            ToastUtils.show(view.getContext(), "网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadBookState(String commentId, final int position, final int state) {
        // Sends a like for commentId; on success position and state go back to onLikeResult
        // unchanged, so their meaning is left to the view.
        CommentRepository.getInstance().likeComment(view.getRequestOwner(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if(view == null) return;

                        view.onLikeResult(position, state);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(view == null) return;

                        if(e instanceof ApiException) {
                            ToastUtils.show(view.getContext(), ((ApiException) e).getMessage());
                        }else {
                            ToastUtils.show(view.getContext(), "网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void start() {

    }

    /**
     * This writes into community, so it needs a completed loadCommunity. A failure leaves the
     * author shown as it was.
     */
    @Override
    public void loadAuthorInfo(String userId) {
        UserService.getInstance().fetchUserDetailById(view.getRequestOwner(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo authorInfo) throws Exception {
                        // A null profile is ignored just like a failure, leaving the author shown
                        // as before.
                        if(authorInfo != null) {
                            community.authorInfo = authorInfo;
                            view.showAuthor();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void detachView() {
        // Only drops the reference; requests already in flight keep running and their callbacks
        // find the view null.
        this.view = null;
    }

    // The current book goes first, followed by at most three of the remaining books.
    private void pickFeaturedBooks(List<Books> booksList) {
        // Falls back to index 0 when bookId is null or not found in the results.
        int position = 0;
        if(bookId != null) {
            position = indexOfBook(booksList, bookId);
        }

        community.bookList = new ArrayList<>();
        // The list is non-empty here because the zip function returns earlier when the search is
        // empty.
        community.bookList.add(booksList.get(position));
        // Removing the chosen book stops it appearing twice; for example, with the current book at
        // index 2 of 6 results, the featured list becomes that book and then results 0, 1 and 3.
        booksList.remove(position);

        // At most three other books are added, so the featured list holds at most four; 3
        // remaining books give 4 in total, and 7 remaining also give 4.
        if(booksList.size() < 4) {
            community.bookList.addAll(booksList);
        }else {
            community.bookList.addAll(booksList.subList(0, 3));
        }
    }

    private void loadBookChapters() {
        // Each featured book gets its newest chapters, plus its local read record when one exists;
        // flatMap runs these requests in parallel, and since results are written into the Books
        // objects themselves, their order does not matter.
        Observable.fromIterable(community.bookList)
                .flatMap(new Function<Books, ObservableSource<Books>>() {
                    @Override
                    public ObservableSource<Books> apply(final Books books) throws Exception {
                        BookReadRecord bookReadRecord = getReadRecord(books);
                        // Without a read record only chapterList is set, and readRecordChapter
                        // keeps whatever value it had.
                        if(bookReadRecord == null) {
                            return fetchLatestChapters(books).map(new Function<List<Chapter>, Books>() {
                                @Override
                                public Books apply(List<Chapter> chapters) throws Exception {
                                    books.chapterList = chapters;
                                    return books;
                                }
                            });
                        }

                        // Observable.just wraps a record read synchronously from the repository so
                        // zip can pair it with the chapter request.
                        return Observable.zip(fetchLatestChapters(books),
                                Observable.just(getReadRecord(books)),
                                new BiFunction<List<Chapter>, BookReadRecord, Books>() {
                                    @Override
                                    public Books apply(List<Chapter> chapters, BookReadRecord bookReadRecord) throws Exception {
                                        books.chapterList = chapters;
                                        books.readRecordChapter = bookReadRecord;
                                        return books;
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiConsumer<List<Books>, Throwable>() {
                    @Override
                    public void accept(List<Books> books, Throwable throwable) throws Exception {
                        if(view != null) {
                            view.showChapters();
                        }
                    }
                });
    }

    /**
     * Requests page 1 of size 2 with the "desc" order argument and turns a null list into an empty
     * one, so callers never get a null chapter list.
     */
    private Observable<List<Chapter>> fetchLatestChapters(Books books) {
        return BookRepository.getInstance()
                .getChapterList(books.bookId, "desc", 1, 2)
                .map(new Function<ListData<Chapter>, List<Chapter>>() {
                    @Override
                    public List<Chapter> apply(ListData<Chapter> listData) throws Exception {
                        if(listData.list == null) {
                            return new ArrayList<>();
                        }
                        return listData.list;
                    }
                });
    }

    /**
     * A null result means no record, which selects the chapters-only branch in loadBookChapters.
     */
    private BookReadRecord getReadRecord(Books book) {
        return BookRepository.getInstance().getReadRecord(book.bookId);
    }

    /**
     * Returns the first index whose bookId equals the given id, or 0 when the list is null or has
     * no match; for example, ids a, b, c give 2 for c and 0 for x.
     */
    private int indexOfBook(List<Books> booksList, String bookId) {
        if(booksList == null) {
            return 0;
        }
        for(int i = 0; i < booksList.size(); ++ i) {
            if(booksList.get(i).bookId.equals(bookId)) {
                return i;
            }
        }
        return 0;
    }
}
