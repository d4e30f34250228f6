/*
 * Asks the server for app version information on behalf of the home screen and hands the result to
 * its view. The request runs on an IO thread and its result arrives on the Android main thread.
 * There the client id and, for guest sessions, the returned user info are saved to UserManager
 * before the view is called.
 */
package com.telsario.boxrd.ui.home;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.telsario.boxrd.model.remote.repo.VersionService;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.utils.manager.UserManager;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View2 view;

    public HomePresenter(HomeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void checkVersion() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String userName = UserManager.getInstance().getUserName();
        VersionService.getInstance()
            .fetchVersion(userName,userInfo.platForm,userInfo.token,userInfo.unionId,userInfo.openId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer() {
                @Override
                public void onNext(Object o) {
                    VersonData data = (VersonData)o;
                    // A zero clientid counts as absent: nothing is stored, but the view still
                    // receives the data below.
                    if (data != null && data.clientid != 0) {
                        UserManager.getInstance()
                            .setCid(data.clientid + "");
                        // Only a guest session takes the user info from the response; other
                        // sessions keep their own.
                        if (UserManager.getInstance().isGuest()) {
                            if (data.userInfo != null) {
                                UserManager.getInstance().setUserInfo(data.userInfo);
                            }
                        }
                    }
                    view.showVersion(data);

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {

                    // Failures reach the view as null, which showVersion ignores.
                    view.showVersion(null);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
    }
	
	
	
    /**
     * The LoadingHandler hooks do nothing in this presenter.
     */
    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }
}
