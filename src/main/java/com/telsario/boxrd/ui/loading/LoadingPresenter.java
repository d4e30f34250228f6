/*
 * Fetches version data for the loading screen. requestVersion reads the current user from
 * UserManager, calls VersionService on an io thread and handles the reply on the main thread. A
 * reply with a non-zero clientid stores that id as the cid and, for a guest user, replaces the
 * stored user info. Every reply and every error reaches the view through onVersionLoaded, with
 * null on error.
 */
package com.telsario.boxrd.ui.loading;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.model.remote.repo.VersionService;
import com.telsario.boxrd.utils.manager.UserManager;

public class LoadingPresenter implements LoadingContract.Presenter {
    private LoadingContract.View2 view;

    public LoadingPresenter(LoadingContract.View2 view) {
        this.view = view;
    }
    @Override
    public void requestVersion() {
        // UserManager must return a user here, since its fields are read without a null check.
        UserInfo userinfo = UserManager.getInstance().getUserInfo();
        String version = UserManager.getInstance().getUserName();
        VersionService.getInstance().fetchVersion(version, userinfo.platForm, userinfo.token, userinfo.unionId, userinfo.openId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable aConnection) {
                    }



                    // Not part of Observer; onNext calls it. Null or zero-clientid data skips the
                    // user updates but is still passed to the view.
                    public void handleVersion(VersonData versionData) {
                        if (versionData != null && versionData.clientid != 0) {
                            // The numeric id is stored as text, for example 42 becomes "42".
                            UserManager.getInstance().setCid(versionData.clientid + "");
                            if (UserManager.getInstance().isGuest()) {
                                if (versionData.userInfo != null) {
                                    UserManager.getInstance().setUserInfo(versionData.userInfo);
                                }
                            }
                        }
                        view.onVersionLoaded(versionData);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so each item is cast on the assumption that it is a
                        // VersonData.
                        handleVersion((VersonData) o);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are reported as null, which the view treats as nothing to show.
                        view.onVersionLoaded(null);
                    }
                });
    }

    /**
     * show and dismiss do nothing, so nothing is displayed while the request runs.
     */
    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }
}
