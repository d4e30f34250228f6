/*
 * Drives the book detail screen. show() starts two independent requests: one zips the book detail
 * with its first chapters, and one fetches rewards. When the detail arrives, the comments and
 * same-class hot-book requests start, because the hot-book request needs the book's classId. Each
 * request does its work on the io scheduler and delivers on the Android main thread. The observers
 * return early once dismiss() has set view to null, so results that arrive late are mostly
 * ignored. State kept across calls is the loaded book, the last comment list and the props list
 * cached by loadProps.
 */
package com.telsario.boxrd.ui.bookdetail;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.model.remote.repo.CommentRepository;
import com.telsario.boxrd.model.remote.repo.RewardRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情
 */
public class BookDetailPresenter implements BookDetailContract.Presenter {
    
    /**
     * Set to null by dismiss(); the observers test it before touching the view, because requests
     * are never cancelled.
     */
    private BookDetailContract.BookDetailView view;
    /**
     * Null until the zipped detail request emits. loadComments later writes commentCount into this
     * same object, so getBook reflects that count.
     */
    private Books book;
    /**
     * Starts empty and is replaced, not appended to, by each non-empty comment result; getComments
     * hands out this reference.
     */
    private List<Comment> comments = new ArrayList<>();
    private String bookId;
    /**
     * Null until the first non-empty getProps result arrives; after that, loadProps reuses this
     * list without another request.
     */
    private List<Prop> props;
    
    /**
     * bookId is fixed for the presenter's life and is sent with every request it makes.
     */
    public BookDetailPresenter(BookDetailContract.BookDetailView view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }
    
    @Override
    public void show() {
        // The detail and rewards requests run side by side, so rewards can be shown before the
        // detail has loaded.
        loadBookAndChapters();
        loadRewards();
    }
    
    /**
     * 加载书籍详情和前5章目录
     */
    private void loadBookAndChapters() {
        // Balanced by hideLoading in either onError or onComplete of the zipped stream.
        view.showLoading();
        Observable<Books> detail = BookRepository.getInstance().getBookDetail(view.getRequestOwner(), bookId)
                .subscribeOn(Schedulers.io());
        // Passes an empty sort order, page 1 and a page size of 5, in the same argument order
        // ChapterListPresenter uses with its page size of 50.
        Observable<ListData<Chapter>> chapters = BookRepository.getInstance().getChapterList(bookId, "", 1, 5)
                .subscribeOn(Schedulers.io());
        // zip emits only after both sources have emitted, and an error from either one fails the
        // whole stream. A failed chapter request therefore sends the screen to onError even if the
        // detail loaded.
        Observable.zip(detail, chapters, new BiFunction<Books, ListData<Chapter>, Books>() {
            @Override
            public Books apply(Books books, ListData<Chapter> data) throws Exception {
                // Stores the chapters on the Books object, so onNext gets the detail and the
                // chapter preview in one value.
                books.chapterList = data.list;
                return books;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Books>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    
                    }
                    
                    @Override
                    public void onNext(Books bookDetail) {
                        // A null view means the screen is gone; a null result shows nothing and
                        // skips the follow-up requests.
                        if (view == null || bookDetail == null) {
                            return;
                        }
                        // Must be assigned before loadComments, whose map step writes
                        // book.commentCount.
                        book = bookDetail;
                        view.showBookDetail(bookDetail);
                        view.showChapters(bookDetail.chapterList);
                        // Comments and hot books are requested only after a successful detail, so
                        // a failed detail never loads them.
                        loadComments();
                        loadHotBooks(bookDetail.classId);
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null)
                            return;
                        view.hideLoading();
                        // An ApiException whose code is "0" is treated as sold out: it shows a
                        // sold-out toast and the sold-out state instead of the generic error
                        // state.
                        if (throwable instanceof ApiException && "0".equals(((ApiException) throwable).getCode())) {
                            ToastUtils.showToast(view.getViewContext(), view.getViewContext().getResources().getString(R.string.status_book_sold_out));
                            view.showSoldOut();
                        } else {
                            if (throwable instanceof ApiException) {
                                ToastUtils.showToast(view.getViewContext(), ((ApiException) throwable).getMessage());
                            } else {
                                // Any failure that is not an ApiException gets the fixed
                                // network-error toast.
                                ToastUtils.showToast(view.getViewContext(), "网络错误");
                            }
                            view.showDetailError();
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                        if (view == null) {
                            return;
                        }
                        // Loading is hidden on completion, which follows the single onNext, so the
                        // detail is already on screen.
                        view.hideLoading();
                    }
                });
    }
    
    /**
     * 刷新书籍信息
     */
    public void refreshBook() {
        // Fetches only the detail, without chapters, and passes it to the view. It does not
        // replace the book field, so getBook keeps the earlier object. Errors are ignored
        // silently.
        BookRepository.getInstance().getBookDetail(view.getRequestOwner(), bookId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Books>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    
                    }
                    
                    @Override
                    public void onNext(Books books) {
                        if (books != null && view != null)
                            view.showBookDetail(books);
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                    
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                });
    }
    
    /**
     * 加载同类热门书籍
     */
    private void loadHotBooks(final String classId) {
        BookRepository.getInstance().getClassBooks(classId, "hot",3,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ListData<Books>>() {
                    @Override
                    public boolean test(ListData<Books> data) throws Exception {
                        // An empty result calls showNoLikeBooks and is dropped, so showLikeBooks
                        // never receives an empty list.
                        if (data.list == null || data.list.size() == 0) {
                            view.showNoLikeBooks();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<ListData<Books>, List<Books>>() {
                    @Override
                    public List<Books> apply(ListData<Books> data) throws Exception {
                        // Unwraps the page to its list, which the filter has already proved
                        // non-empty.
                        return data.list;
                    }
                })
        .subscribe(new Observer<List<Books>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            
            }
            
            @Override
            public void onNext(List<Books> books) {
                if (view == null) {
                    return;
                }
                // Reached only with a non-empty list, because of the filter above.
                view.showLikeBooks(books);
            }
            
            @Override
            public void onError(Throwable throwable) {
                if (view == null) {
                    return;
                }
                if (throwable instanceof ApiException) {
                    ToastUtils.showToast(view.getViewContext(), ((ApiException) throwable).getMessage());
                } else {
                    ToastUtils.showToast(view.getViewContext(), "网络错误");
                }
            }
            
            @Override
            public void onComplete() {
            
            }
        });
        
    }
    
    /**
     * 加载评论
     */
    public void loadComments() {
        // Fetches page 1 with a page size of 5 for this book. It runs on whatever book was loaded,
        // so it expects the book field to be set already, as it is when onNext calls it.
        CommentRepository.getInstance().getComments(view.getRequestOwner(), "", bookId, 1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ListData<Comment>>() {
                    @Override
                    public boolean test(ListData<Comment> data) throws Exception {
                        // An empty or missing list shows the no-comments state and stops the
                        // stream, so onNext never runs and comments keeps its previous value.
                        if (data.list == null || data.list.size() == 0) {
                            view.showNoComments();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<ListData<Comment>, List<Comment>>() {
                    @Override
                    public List<Comment> apply(ListData<Comment> data) throws Exception {
                        // totalCount is the server's full count, not the five shown. For example,
                        // totalCount 37 stores "37" on the book. With no comments, this step is
                        // skipped and the old count stays.
                        book.commentCount = String.valueOf(data.totalCount);
                        return data.list;
                    }
                })
                .subscribe(new Observer<List<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    
                    }
                    
                    @Override
                    public void onNext(List<Comment> comments) {
                        if (view == null) {
                            return;
                        }
                        // Replaces the list held by the presenter, so callers of getComments get
                        // the new one.
                        BookDetailPresenter.this.comments = comments;
                        view.showComments(BookDetailPresenter.this.comments);
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        if (throwable instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) throwable).getMessage());
                        } else {
                            ToastUtils.showToast(view.getViewContext(), "网络错误");
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                });
    }
    
    /**
     * 加载打赏列表
     */
    public void loadRewards() {
        // Started from show() at the same time as the detail request, so it does not depend on the
        // book field.
        RewardRepository.getInstance().getRewards(view.getRequestOwner(), bookId, 1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<ListData<Reward>>() {
                    @Override
                    public boolean test(ListData<Reward> data) throws Exception {
                        // With no rewards, showNoRewards is called and showRewards is skipped.
                        if (data.list == null || data.list.size() == 0) {
                            view.showNoRewards();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<ListData<Reward>, List<Reward>>() {
            @Override
            public List<Reward> apply(ListData<Reward> data) throws Exception {
                // Unwraps the page; the filter has already ensured the list is non-empty.
                return data.list;
            }
        })
        .subscribe(new Observer<List<Reward>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            
            }
            
            @Override
            public void onNext(List<Reward> rewards) {
                if (view == null) {
                    return;
                }
                
                // The rewards list is not kept in the presenter; it goes straight to the view.
                view.showRewards(rewards);
            }
            
            @Override
            public void onError(Throwable throwable) {
                if (view == null) {
                    return;
                }
                if (throwable instanceof ApiException) {
                    ToastUtils.showToast(view.getViewContext(), ((ApiException) throwable).getMessage());
                } else {
                    ToastUtils.showToast(view.getViewContext(), "网络错误");
                }
            }
            
            @Override
            public void onComplete() {
            
            }
        });
    }
    
    /**
     * Null until the detail request has emitted; refreshBook never updates it.
     */
    public Books getBook() {
        return book;
    }
    
    /**
     * 加载礼物道具
     */
    public void loadProps() {
        // Cached path: no request is made. The selection is reset so that the prop named "饭团" is
        // checked and every other prop is unchecked, just as on first load.
        if (props != null && props.size() != 0) {
            for (Prop prop : props) {
                if (prop.propName.equals("饭团")) {
                    prop.isChecked = true;
                } else {
                    prop.isChecked = false;
                }
            }
            view.showProps(props);
            return;
        }
        // Runs only when nothing is cached, either on first use or after earlier attempts returned
        // no props.
        RewardRepository.getInstance().getProps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Prop>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    
                    }
                    
                    @Override
                    public void onNext(ListData<Prop> listData) {
                        if (view == null) {
                            return;
                        }
                        // An empty result only shows a hint toast, and props stays null, so the
                        // next call will request again.
                        if (listData.list == null || listData.list.size() == 0) {
                            ToastUtils.showToast(view.getViewContext(), view.getViewContext().getResources().getString(R.string.book_detail_no_prop_hint));
                            return;
                        }
                        // Caches the list so later calls take the branch above; the isChecked
                        // flags are set on these shared objects.
                        props = listData.list;
                        for (Prop prop : props) {
                            if (prop.propName.equals("饭团")) {
                                prop.isChecked = true;
                            } else {
                                prop.isChecked = false;
                            }
                        }
                        view.showProps(props);
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        if (throwable instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) throwable).getMessage());
                        } else {
                            ToastUtils.showToast(view.getViewContext(), "网络错误");
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                });
    }
    
    /**
     * The result goes out as a PropResultEvent on the event bus, not to the view. The success
     * event is posted from onComplete, and the Boolean in onNext is not read.
     */
    public void sendReward(final String propId, final String propName) {
    
        // The third argument is built from the book id; for example, bookId "42" gives
        // "novel_reward_42". The last argument is the fixed string "1".
        RewardRepository.getInstance().sendReward(view.getRequestOwner(), propId, bookId, "novel_reward_" + bookId, "1")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    
                    }
                    
                    @Override
                    public void onNext(Boolean aBoolean) {
                    
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        // Posts a failure event with both flags false, the error message and the
                        // prop. Unlike the other handlers, it posts even after dismiss(), since it
                        // does not use the view.
                        if (throwable instanceof ApiException) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BookEvents.PropResultEvent(false, false, ((ApiException) throwable).getMessage(), propId, propName));
                        } else {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new BookEvents.PropResultEvent(false, false, "网络错误", propId, propName));
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                        // Like the other handlers, this one does nothing once view is null.
                        if (view == null) {
                            return;
                        }
                        // Success sets the second flag to true and the first stays false. The
                        // message is read from resources through the view, which is why this needs
                        // the view to be non-null.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BookEvents.PropResultEvent(false, true, view.getViewContext().getResources().getString(R.string.book_detail_reward_success), propId, propName));
                    }
                });
    }
    
    /**
     * Sends a like for commentId. On success it passes position back to the view so the matching
     * row can be updated; the item at that position is not checked here.
     */
    public void subscribeBook(String commentId, final int position) {
    
        CommentRepository.getInstance().likeComment(view.getRequestOwner(), commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    
                    }
                    
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view == null) {
                            return;
                        }
                        // The Boolean's value is not read, so any emission marks the position.
                        view.setAddStatus(position);
                    }
                    
                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        if (throwable instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), ((ApiException) throwable).getMessage());
                        } else {
                            ToastUtils.showToast(view.getViewContext(), "网络错误");
                        }
                    }
                    
                    @Override
                    public void onComplete() {
                    
                    }
                });
    }
    
    /**
     * Returns the presenter's own list; it is empty until a non-empty comment page has arrived.
     */
    public List<Comment> getComments() {
        return comments;
    }
    
    @Override
    public void dismiss() {
        // The Disposables from onSubscribe are discarded, so pending requests keep running.
        // Nulling the view is what stops most of their callbacks from touching the UI.
        view = null;
    }
}
