/*
 * Loads list pages for FansActivity. loadPage picks one of three requests from the tag, and each
 * asks UserService for ten rows, runs on the io scheduler and delivers on the main thread. Results
 * go to showFans or showRemind along with the server's paging numbers. An ApiException becomes a
 * toast, and other errors are dropped. Every subscription goes into one CompositeDisposable, which
 * dismiss clears.
 */
package com.telsario.boxrd.ui.mine.fans;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.RemindInfo;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FansPresenterImpl implements FansContract.FansPresenter {

    /**
     * Values from the activity's extras; tag must be non-null because loadPage calls equals on it.
     */
    private String tag;
    private FansContract.FansView view;
    private String userName;
    private List<Fans> fansList=new ArrayList<>();
    private String userId;
    /**
     * Each request's Disposable is added here in onSubscribe, so dismiss can cancel all loads
     * still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    public FansPresenterImpl(FansContract.FansView view, String tag, String userName , String userId) {
        this.view = view;
        this.tag = tag;
        this.userName = userName;
        this.userId=userId;
    }


    @Override
    public void show() {
        // The first load always asks for page 1.
        loadPage(1);
    }

    @Override
    public void loadPage(int pageIndex) {

        // The checks are separate ifs; a tag that matches none of them sends no request and so
        // produces no callback.
        if (tag.equals(FansActivity.TYPE_FANS)) {
            // The page size is fixed at 10 for all three lists.
            fetchFans(pageIndex, 10);
        }
        if (tag.equals(FansActivity.TYPE_ATTENTION)) {
            fetchAttention(pageIndex, 10);
        }
        if (tag.equals(FansActivity.TYPE_INFORMATION)) {
            fetchRemind(pageIndex, 10);
        }


    }

    public void fetchFans(int pageIndex, int pageSize) {
        // Fans are queried by both userId and userName.
        UserService.getInstance().listFans(userId,userName, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object fansListData) {
                        onFansLoaded((ListData) fansListData);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException shows its message; any other error leaves the list
                        // as it is, without calling the view.
                        if (e instanceof ApiException) {
                            ToastUtils.show(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    public void onFansLoaded(ListData<Fans> data) {
                        view.showFans(data.list, data.pageIndex, data.pageCount);

                    }
                });

    }

    public void fetchAttention(int pageIndex, int pageSize) {
        // Same pipeline as fetchFans, but it lists followed users; results also go to showFans.
        UserService.getInstance().listFollowers(userId,userName, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object fansListData) {
                        onFansLoaded((ListData) fansListData);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtils.show(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    public void onFansLoaded(ListData<Fans> data) {
                        view.showFans(data.list, data.pageIndex, data.pageCount);

                    }
                });

    }

    public void fetchRemind(int pageIndex, int pageSize) {
        // Messages are queried by userName only and returned through showRemind.
        UserService.getInstance().listRemindInfos(userName, pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Object remindInfoListData) {
                        onRemindLoaded((ListData) remindInfoListData);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            ToastUtils.show(view.getViewContext(), ((ApiException) e).getErrorMessage());
                        }
                    }

                    public void onRemindLoaded(ListData<RemindInfo> data) {
                        view.showRemind(data.list, data.pageIndex, data.pageCount);

                    }
                });
    }

    @Override
    public void dismiss() {
        // clear disposes the current subscriptions but keeps the container usable, so later
        // loadPage calls are still tracked.
        disposables.clear();
    }
}
