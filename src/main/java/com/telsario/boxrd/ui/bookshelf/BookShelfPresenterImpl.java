/*
 * Drives the bookshelf screen by merging two sources: recommended books cached as JSON in
 * ConfigPrefs and the user's own shelf kept by BookRepository. show() loads the local shelf and
 * then requests recommendations; whether that succeeds or fails, loadUserBooks follows, which for
 * a logged-in user syncs the shelf from the server and then fetches update checks and read
 * records, each of which refreshes the view again. Each request subscribes on the io scheduler and
 * delivers on the main thread. A boolean pref keyed by book id and login name records whether a
 * recommendation may still be shown. dismiss() nulls the view, which several callbacks check.
 */
package com.telsario.boxrd.ui.bookshelf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.model.local.BookLocalStore;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.model.bean.ResultBean;
import com.telsario.boxrd.model.bean.UpdateCheck;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.model.remote.repo.RecommendRepository;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.model.remote.repo.VersionService;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.config.AppConstants;
import com.telsario.boxrd.utils.manager.UserManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookShelfPresenterImpl implements BookShelfContract.BookShelfPresenter {
    public static List<String> selectedIds = new ArrayList<>();
    private BookShelfContract.BookShelfView view;
    private List<Books> books = new ArrayList<>();

    public BookShelfPresenterImpl(BookShelfContract.BookShelfView view) {
        this.view = view;
    }

    @Override
    public void show() {
        loadBookShelf();
        loadRecommendBooks();
    }

    @Override
    public void deleteBooks(ArrayList<String> selectedIds) {
        List<Books>cachedBooks=getCachedBooks();
        // Cached recommended books are removed locally, not through the server
        if(!StringUtils.isListEmpty(cachedBooks)){
            for (Books cachedBook : cachedBooks) {
                if(selectedIds.contains(cachedBook.bookId)){
                    // Acts only while the flag is true, which is also the default when unset; the
                    // key joins the book id and login name, so hiding is per user.
                    if(ConfigPrefs.getInstance().getBooleanPref(cachedBook.bookId+"_"+UserManager.getInstance().getLoginName(),true)){
                        selectedIds.remove(cachedBook.bookId);
                        ConfigPrefs.getInstance().putBooleanPref(cachedBook.bookId+"_"+UserManager.getInstance().getLoginName(),false);
                    }
                }
            }
        }

        // Every selected id was a recommendation, so no request is needed; the reload applies the
        // new false flags.
        if(selectedIds.size()<=0){
            loadBookShelf();
            return;
        }
        BookRepository.getInstance().removeBooksFromShelf(selectedIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean rb) {
                        onResult(rb);
                    }

                    public void onResult(ResultBean rb) {
                        // Only retCode "1" triggers a reload; any other code changes nothing here.
                        if(rb!=null&& "1".equals(rb.getRetCode())){
                            loadBookShelf();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (null == view) return;
                        // Lets the fragment make the delete button clickable again after it
                        // disabled it for the request.
                        view.setDeleteEnabled(false);
                        // An ApiException shows its own message; any other error shows a generic
                        // network message.
                        if (e instanceof ApiException) {
                            ToastUtils.showToast(view.getViewContext(), e.getMessage());
                        } else {
                            ToastUtils.showToast(view.getViewContext(), "网络异常");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadRecommendBooks() {
        if(!ToastUtils.checkNetwork(view.getViewContext(),false)){
            return;
        }
        // Whichever way the result arrives, success or error, loadUserBooks runs next.
        RecommendRepository.getInstance()
                .getRecommendBooks(null, AppConstants.bookshelfRecommendIdKey,null,1,2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<RecommendBooks>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<RecommendBooks> listData) {
                        onResult(listData);
                    }

                    public void onResult(ListData<RecommendBooks> listData) {
                        if (null != listData && null != listData.list) {

                            // Each RecommendBooks item becomes a Books marked isRecommend, with
                            // recDescription as shortDesc, so recommendations can sit in the same
                            // list as shelf books.
                            List<Books> books = new ArrayList<>();
                            for (int i = 0; i < listData.list.size(); i++) {
                                Books book = new Books();
                                book.isRecommend=true;
                                book.bookId = listData.list.get(i).novelId;
                                book.bookTitle = listData.list.get(i).novelTitle;
                                book.thumbCover = listData.list.get(i).thumbCover;
                                book.smallCover = listData.list.get(i).smallCover;
                                book.authorId = listData.list.get(i).authorId;
                                book.commentCount = listData.list.get(i).commentCount;
                                book.favCount = listData.list.get(i).favCount;
                                book.author = listData.list.get(i).author;
                                book.className = listData.list.get(i).className;
                                book.updateStatus = listData.list.get(i).updateStatus;
                                book.rewardFee = listData.list.get(i).rewardFee;
                                book.shortDesc = listData.list.get(i).recDescription;
                                book.tags=listData.list.get(i).tags;
                                books.add(book);
                            }

                            // Stored as JSON for getCachedBooks. A null response or list instead
                            // clears the cache, so no recommendations are shown.
                            ConfigPrefs.getInstance().saveBookshelfRecommend(new Gson().toJson(books));
                        } else {
                            ConfigPrefs.getInstance().saveBookshelfRecommend(null);
                        }
                       loadUserBooks();
                    }

                    @Override
                    public void onError(Throwable e) {
                       loadUserBooks();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Guests, with an empty login name, only get the local merge; logged-in users first have their
     * shelf synced from the server.
     */
    private void loadUserBooks() {
        if( StringUtils.isEmpty(UserManager.getInstance().getLoginName())){
            loadBookShelf();
            return;
        }

        BookRepository.getInstance()
                .syncBookShelf()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<Books> listData) {
                        onResult(listData);
                    }

                    public void onResult(ListData<Books> listData) {
                        // The server list is written to the local store before loadBookShelf reads
                        // it. Update checks and read records follow, and each later refreshes the
                        // view again.
                        BookLocalStore.getInstance().addAllToBookshelf(listData.list);
                        loadBookShelf();
                        loadUpdateChecks();
                        loadReadRecords();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the sync fails, the locally stored shelf is still shown and read
                        // records are still fetched, but update checks are not.
                        loadBookShelf();
                        loadReadRecords();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadBookShelf() {
        List<Books>cachedBooks=getCachedBooks();
        if( StringUtils.isEmpty(UserManager.getInstance().getLoginName())){
            if(view!=null)view.showBooks(cachedBooks);
            return;
        }

        List<Books> remoteBooks = BookRepository.getInstance().getLocalShelfBooks();
        if(!StringUtils.isListEmpty(cachedBooks)){
            Iterator<Books> iterator = cachedBooks.iterator();
            while (iterator.hasNext()){
                Books cachedBook = iterator.next();
                if(!BookRepository.getInstance().isInLocalShelf(cachedBook.bookId)&&
                        ConfigPrefs.getInstance().getBooleanPref(cachedBook.bookId+"_"+UserManager.getInstance().getLoginName(),true)){
                    continue;
                }
                ConfigPrefs.getInstance().putBooleanPref(cachedBook.bookId+"_"+UserManager.getInstance().getLoginName(),false);
                iterator.remove();
            }
        }

        // If the shelf query returns null, the filtered recommendations, possibly null, are shown
        // alone; showBooks treats null as empty.
        if(remoteBooks!=null){
            if(cachedBooks!=null&&cachedBooks.size()>0){
                remoteBooks.addAll(0,cachedBooks);
            }
        }else {
            remoteBooks=cachedBooks;
        }

        if(view!=null)view.showBooks(remoteBooks);
    }

    @Override
    public void fetchClientId() {
        if (BoxrdApplication.cid.equals("0") || StringUtils.isEmpty(BoxrdApplication.cid)) {
            if (!StringUtils.isEmpty(UserManager.getInstance().getCid())) {
                BoxrdApplication.cid = UserManager.getInstance().getCid();
            } else {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                String model = UserManager.getInstance().getUserName();
                VersionService.getInstance()
                        .fetchVersion(model, userInfo.platForm,userInfo.token,userInfo.unionId,userInfo.openId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<VersonData>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(VersonData versonData) {
                                onResult(versonData);
                            }

                            public void onResult(VersonData versonData) {
                                // A clientid of 0 counts as no answer; guests also take the user
                                // info that comes with it.
                                if (versonData != null && versonData.clientid != 0) {
                                    UserManager.getInstance().setCid(versonData.clientid + "");
                                    if(UserManager.getInstance().isGuest()&&versonData.userInfo!=null){
                                        UserManager.getInstance().setUserInfo(versonData.userInfo);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }


    /**
     * Gson builds a new list from the saved JSON on each call, so callers may remove items from
     * it; it returns null when nothing is stored.
     */
    public List<Books> getCachedBooks() {
        List<Books> books = null;
        if(!StringUtils.isEmpty(ConfigPrefs.getInstance().getBookshelfRecommend())){
            books= new Gson().fromJson(ConfigPrefs.getInstance().getBookshelfRecommend(),new TypeToken<List<Books>>() {}.getType());
        }
        return books;
    }

    /**
     * Fetches read records for the current login name, passing 1 and 100 to listReadRecords, saves
     * them, then rebuilds the shelf and tells the view to redraw. Errors are ignored.
     */
    public void loadReadRecords(){
        UserService.getInstance()
                .listReadRecords(UserManager.getInstance().getLoginName(),1,100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<BookReadRecord>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<BookReadRecord> readRecordListData) {
                        onResult(readRecordListData);
                    }

                    public void onResult(ListData<BookReadRecord> readRecordListData) {
                        // After dismiss the result is thrown away entirely, including the save.
                        if(null==view)return;
                        if(readRecordListData!=null&&readRecordListData.list!=null){
                            BookRepository.getInstance().saveReadRecords(readRecordListData.list);
                            loadBookShelf();//每次加载完阅读记录都重新刷新数据
                            view.onReadRecordsLoaded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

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

    /**
     * Saves update checks when the response has a list, tells the view to redraw, and records the
     * shelf update time even when no list came back.
     */
    public void loadUpdateChecks() {
        BookRepository.getInstance()
                .getUpdateChecks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<UpdateCheck>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ListData<UpdateCheck> updateCheckListData) {
                        onResult(updateCheckListData);
                    }

                    public void onResult(ListData<UpdateCheck> updateCheckListData) {
                        if(updateCheckListData!=null&&updateCheckListData.list!=null){
                            BookRepository.getInstance().saveUpdateChecks(updateCheckListData.list);
                        }
                        if (null != view) {
                            view.onUpdateChecked();
                        }
                        ConfigPrefs.getInstance().saveBookshelfUpdateTime();
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void shareBooks(ArrayList<String> selectedIds) {

    }
}
