/*
 * Shows and edits a user profile. loadUserInfo first takes the profile held by UserManager, and it
 * fetches from UserService for the constructor's userId only when none is stored or the view is
 * missing or detached. Each request runs on the RxJava io scheduler and delivers its result on the
 * Android main thread, so the callbacks touch the view directly. The four update methods share one
 * shape: they send one field, and on success they refresh the view and show a toast. On failure,
 * an ApiException with code "0" gives a fixed toast, another code shows the server's message, and
 * any other throwable gets no feedback.
 */
package com.telsario.boxrd.ui.mine.personalsetting;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.remote.repo.UserService;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.UserUpdata;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.utils.StringUtils;
import com.telsario.boxrd.utils.ToastUtils;
import com.telsario.boxrd.utils.manager.UserManager;

/**
 * Presenter for the personal settings screen. Every successful update writes into the cached
 * userInfo and saves it through UserManager when userInfo has been set by loadUserInfo.
 */
public class PersonalSettingPresenter implements PersonalSettingContract.Presenter {

    /**
     * Serves as the display target and, through getRequestOwner, supplies the owner sent with each
     * update request.
     */
    private PersonalSettingContract.View2 view;
    /**
     * The update callbacks patch this profile. It stays null until loadUserInfo stores a cached or
     * fetched profile, and a cache lookup that finds nothing resets it to null.
     */
    private UserInfo userInfo;
    private Context context;
    /**
     * Read only by the network fetch in loadUserInfo.
     */
    private String userId;

    public PersonalSettingPresenter(Context context, PersonalSettingContract.View2 view, String userId) {
        this.view = view;
        this.context = context;
        this.userId = userId;
    }

    /**
     * Resolves the profile in two stages: the UserManager cache when the view is present and
     * attached, otherwise the network. When a cached profile exists, for example one saved by an
     * earlier fetch, the method returns before any request is made.
     */
    @Override
    public void loadUserInfo() {
        // use the locally stored user info when it is available
        if (!StringUtils.isNull(view) && !view.isViewDetached()){
            // Assigned before the null check, so a missing cache entry leaves the field null until
            // the fetch answers.
            userInfo = UserManager.getInstance().getUserInfo();
            if (!StringUtils.isNull(userInfo)){
                view.showUserInfo(userInfo);
                return;
            }
        }
        // This fetch uses the userId given to the constructor, while the update methods use
        // view.getRequestOwner().
        UserService.getInstance()
                .fetchUserDetail(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfo userInfo) {
                        onUserInfo(userInfo);
                    }

                    // Keeps the fetched profile even when the view is detached, but writes it to
                    // UserManager only while the view is attached. The view is told to show it in
                    // both cases.
                    public void onUserInfo(UserInfo userInfo) {
                        if (view == null){
                            return;
                        }
                        PersonalSettingPresenter.this.userInfo = userInfo;
                        if (!view.isViewDetached()){
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                        view.showUserInfo(userInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException){
                            ApiException exception = (ApiException) e;
                            // Code "0" shows a fixed toast and passes null to showUserInfo, so the
                            // view has to accept a null profile. Other codes only toast the
                            // server's message and leave the view as it was.
                            if ("0".equals(exception.getCode())){

                                ToastUtils.show(context, "获取用户信息失败！");
                                view.showUserInfo(null);
                            }else {
                                ToastUtils.show(context, exception.getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the string argument as the new icon. On success the icon written to the cache comes
     * from the server reply, not from the argument, and refreshView runs whether or not a profile
     * is cached.
     */
    @Override
    public void updateIcon(String uploadTokenAndGetName) {
        UserService.getInstance().updateIcon(view.getRequestOwner(), uploadTokenAndGetName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserUpdata>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserUpdata object) {
                        onUpdateSuccess(object);
                    }
                    public void onUpdateSuccess(UserUpdata data) {
                        ToastUtils.show(context, "修改成功");
                        if (userInfo != null) {
                            // The value is read from the reply, so the reply must carry a non-null
                            // mUserIcon.
                            userInfo.userIcon = data.mUserIcon.userIcon;
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                        view.refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException){
                            ApiException exception = (ApiException) e;
                            if ("0".equals(exception.getCode())){
                                ToastUtils.show(context, "修改失败");
                            }else {
                                ToastUtils.show(context, exception.getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike updateIcon, this updates the screen and the cache from the argument itself and never
     * reads the reply body; nickName is final so the callback can use it.
     */
    @Override
    public void updateNickName(final String nickName) {
        UserService.getInstance().updateNickName(view.getRequestOwner(),nickName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserUpdata>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserUpdata object) {
                        onUpdateSuccess(object);
                    }
                    public void onUpdateSuccess(UserUpdata data) {
                        view.showNickName(nickName);
                        ToastUtils.show(context, "修改成功");
                        if (userInfo != null) {
                            userInfo.nickName = nickName;
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException){
                            ApiException exception = (ApiException) e;
                            if ("0".equals(exception.getCode())){
                                ToastUtils.show(context, "修改失败");
                            }else {
                                ToastUtils.show(context, exception.getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as updateNickName for the sex value, except that the cache is saved before the
     * success toast rather than after it.
     */
    @Override
    public void updateSex(final String sex) {
        UserService.getInstance().updateSex(view.getRequestOwner(),sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserUpdata>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserUpdata object) {
                        onUpdateSuccess(object);
                    }
                    public void onUpdateSuccess(UserUpdata data) {
                        view.showSex(sex);
                        if (userInfo != null) {
                            userInfo.userSex = sex;
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                        ToastUtils.show(context, "修改成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException){
                            ApiException exception = (ApiException) e;
                            if ("0".equals(exception.getCode())){
                                ToastUtils.show(context, "修改失败");
                            }else {
                                ToastUtils.show(context, exception.getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as updateNickName: it shows the introduction from the argument, shows the toast,
     * then patches and saves the cached profile if one exists.
     */
    @Override
    public void updateIntroduce(final String introduce) {
        UserService.getInstance().updateIntroduce(view.getRequestOwner(),introduce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserUpdata>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserUpdata object) {
                        onUpdateSuccess(object);
                    }
                    public void onUpdateSuccess(UserUpdata data) {
                        view.showIntroduce(introduce);
                        ToastUtils.show(context, "修改成功");
                        if (userInfo != null) {
                            userInfo.userIntroduce = introduce;
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException){
                            ApiException exception = (ApiException) e;
                            if ("0".equals(exception.getCode())){
                                ToastUtils.show(context, "修改失败");
                            }else {
                                ToastUtils.show(context, exception.getErrorMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Has nothing to free, because every onSubscribe discards its Disposable and no subscription
     * is held here.
     */
    @Override
    public void release() {

    }
}
