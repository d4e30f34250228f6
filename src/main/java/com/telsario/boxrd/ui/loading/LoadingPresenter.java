package com.telsario.boxrd.ui.loading;

import b.a.b.b_2;
import b.a.k;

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
        UserInfo userinfo = UserManager.getInstance().getUserInfo();
        String version = UserManager.getInstance().getUserName();
        VersionService.getInstance().fetchVersion(version, userinfo.platForm, userinfo.token, userinfo.unionId, userinfo.openId).b(b.a.h.a_2.b()).a(b.a.a.b.a_2.a())
                .b(new k() {
                    @Override
                    public void j_() {

                    }

                    @Override
                    public void a(b_2 aConnection) {
                    }



                    public void handleVersion(VersonData versionData) {
                        if (versionData != null && versionData.clientid != 0) {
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
                    public void a_(Object o) {
                        handleVersion((VersonData) o);

                    }

                    @Override
                    public void a(Throwable e) {
                        view.onVersionLoaded(null);
                    }
                });
    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }
}
