/*
 * Fetches a user's profile, three short lists (writings, comments and collections) and follow
 * changes, each through RxJava on the IO scheduler with results observed on the main thread.
 * loadUserInfo stores the UserInfo that the three list loaders and follow read, so they depend on
 * an earlier successful profile load; the view calls show() after it receives that profile. Every
 * success callback returns early if the view is null and otherwise passes the data to the matching
 * view method. Profile failures always show a toast and follow failures show one only for an
 * ApiException, while list failures are ignored.
 */
package com.telsario.boxrd.ui.userdetail;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.model.remote.repo.CommentRepository;
import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UserDetailPresenter implements UserDetailContract.UserDetailPresenterContract {
    private UserDetailContract.UserDetailViewContract view;
    /**
     * Set from the last successful loadUserInfo. The list loaders read userName or userId from it,
     * and follow returns early while it is null.
     */
    private UserInfo userInfo;

    public UserDetailPresenter(UserDetailContract.UserDetailViewContract view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo(String userId) {
        Log.i("kkTest", "getUserInfo: " + view.isAppReady() + "   " + view.getRequestOwner());
        // The request owner from the view goes with every call here.
        UserService.getInstance().fetchUserDetailById(view.getRequestOwner(), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfo info) {
                        if (view == null) return;
                        // Stored before calling the view, so the show() call that comes from
                        // showUserInfo already finds the profile.
                        userInfo = info;
                        view.showUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        // An ApiException shows its own message; any other error shows a fixed
                        // network-error text.
                        ToastUtils.showToast(view.getViewContext(), e instanceof ApiException
                                ? ((ApiException) e).getErrorMessage() : "网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadCollections() {
        // Unlike the other two loaders, collections are requested by userName, with 1 and 3 as the
        // other arguments.
        BookRepository.getInstance().getRankedBooks(
                userInfo.userName,
                1,
                3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(Disposable b) {

                    }

                    @Override
                    public void onNext(ListData<Books> data) {
                        if (view == null) return;
                        view.showCollections(data);
                    }

                    // A failure is ignored, so the collections section keeps its previous state.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadWritings() {
        // Writings are searched by author id, with page index 1 and page size 3, all as string
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("AuthorId", userInfo.userId);
        params.put("PageIndex", "1");
        params.put("PageSize", "3");
        BookRepository.getInstance().searchBooks(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Books>>() {
                    @Override
                    public void onSubscribe(Disposable b) {

                    }

                    @Override
                    public void onNext(ListData<Books> data) {
                        if (view == null) return;
                        view.showWritings(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadComments() {
        // Comments are requested with the request owner, the shown user's id, an empty string, and
        // 1 and 3.
        CommentRepository.getInstance().getComments(
                view.getRequestOwner(),
                userInfo.userId,
                "",
                1,
                3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ListData<Comment>>() {
                    @Override
                    public void onSubscribe(Disposable b) {

                    }

                    @Override
                    public void onNext(ListData<Comment> data) {
                        if (view == null) return;
                        view.showComments(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void follow(boolean follow) {
        // Without a loaded profile there is no target id, so the call does nothing; the ternary
        // below picks the follow or unfollow request.
        if (userInfo == null) return;
        (follow
                ? UserService.getInstance().followUser(view.getRequestOwner(), userInfo.userId)
                : UserService.getInstance().unfollowUser(view.getRequestOwner(), userInfo.userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onNext(Boolean s) {
                        if (view == null) return;
                        // The boolean from the server is not checked; any onNext counts as success
                        // for the requested direction.
                        view.onFollowResult(follow);
                        view.updateFollowButton();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (view == null) return;
                        // Only an ApiException shows a toast; other failures leave the button and
                        // counts unchanged without notice.
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            ToastUtils.showToast(view.getViewContext(), e.getErrorMessage());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void show() {
        loadWritings();
        loadComments();
        loadCollections();
    }

    @Override
    public void dismiss() {

    }
}
