package com.telsario.boxrd.ui.userdetail;

import android.util.Log;

import b.a.k;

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

/**
 * Loads one user's profile and its three preview lists, and sends follow or unfollow requests.
 */
public class UserDetailPresenter implements UserDetailContract.UserDetailPresenterContract {
    private UserDetailContract.UserDetailViewContract view;
    /**
     * This is set only by a successful loadUserInfo. The three list loads and follow read it, so
     * they need a profile first.
     */
    private UserInfo userInfo;

    public UserDetailPresenter(UserDetailContract.UserDetailViewContract view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo(String userId) {
        Log.i("kkTest", "getUserInfo: " + view.isAppReady() + "   " + view.getUserId());
        // Passes the viewer's id first, then the id of the profile to load.
        UserService.getInstance().loginByPassword(view.getUserId(), userId)
                .b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a())
                .b(new k<UserInfo>() {
                    @Override
                    public void a(b.a.b.b_2 d) {

                    }

                    @Override
                    public void a_(UserInfo info) {
                        if (view == null) return;
                        // Stored before calling the view, because showUserInfo triggers show(),
                        // whose loads read this field.
                        userInfo = info;
                        view.showUserInfo(userInfo);
                    }

                    @Override
                    public void a(Throwable e) {

                    }

                    @Override
                    public void j_() {

                    }
                });
    }

    /**
     * Requests the first page of 3 items, keyed by the profile's userName.
     */
    public void loadCollections() {
        BookRepository.getInstance().getRankedBooks(
                userInfo.userName,
                1,
                3)
                .b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a())
                .b(new k<ListData<Books>>() {
                    @Override
                    public void a(b.a.b.b_2 b) {

                    }

                    @Override
                    public void a_(ListData<Books> data) {
                        if (view == null) return;
                        view.showCollections(data);
                    }

                    @Override
                    public void a(Throwable throwable) {

                    }

                    @Override
                    public void j_() {

                    }
                });
    }

    public void loadWritings() {
        Map<String, String> params = new HashMap<>();
        // Page index and size are sent as strings: page 1, 3 items.
        params.put("AuthorId", userInfo.userId);
        params.put("PageIndex", "1");
        params.put("PageSize", "3");
        BookRepository.getInstance().searchBooks(params)
                .b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a())
                .b(new k<ListData<Books>>() {
                    @Override
                    public void a(b.a.b.b_2 b) {

                    }

                    @Override
                    public void a_(ListData<Books> data) {
                        if (view == null) return;
                        view.showWritings(data);
                    }

                    @Override
                    public void a(Throwable throwable) {

                    }

                    @Override
                    public void j_() {

                    }
                });
    }

    public void loadComments() {
        // Passes the viewer id, the profile id and an empty third argument, and requests page 1
        // with 3 items.
        CommentRepository.getInstance().getComments(
                view.getUserId(),
                userInfo.userId,
                "",
                1,
                3)
                .b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a())
                .b(new k<ListData<Comment>>() {
                    @Override
                    public void a(b.a.b.b_2 b) {

                    }

                    @Override
                    public void a_(ListData<Comment> data) {
                        if (view == null) return;
                        view.showComments(data);
                    }

                    @Override
                    public void a(Throwable throwable) {

                    }

                    @Override
                    public void j_() {

                    }
                });
    }

    @Override
    public void follow(boolean follow) {
        // Does nothing until a profile has loaded.
        if (userInfo == null) return;
        (follow
                ? UserService.getInstance().followUser(view.getUserId(), userInfo.userId)
                : UserService.getInstance().unfollowUser(view.getUserId(), userInfo.userId))
                .b(b.a.h.a_2.b())
                .a(b.a.a.b.a_2.a())
                .b(new k<Boolean>() {
                    @Override
                    public void a_(Boolean s) {
                        if (view == null) return;
                        // Passes on the requested direction, not the response value.
                        view.onFollowResult(follow);
                        view.updateFollowButton();
                    }

                    @Override
                    public void a(Throwable throwable) {
                        if (view == null) return;
                        // Only ApiException shows a message. Other errors are silent, and the
                        // follow state stays unchanged.
                        if (throwable instanceof ApiException) {
                            ApiException e = (ApiException) throwable;
                            ToastUtils.showToast(view.getViewContext(), e.getErrorMessage());
                        }

                    }

                    @Override
                    public void j_() {

                    }

                    @Override
                    public void a(b.a.b.b_2 d) {

                    }
                });
    }

    @Override
    public void show() {
        // The three requests are independent, and each result updates only its own section, in
        // whatever order they arrive.
        loadWritings();
        loadComments();
        loadCollections();
    }

    @Override
    public void dismiss() {

    }
}
