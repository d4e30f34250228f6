/*
 * Declares the login screen's callbacks and the three presenter login variants that LoginActivity
 * chooses between: a plain one, one that also carries a unionId, and a compat one used for qq when
 * a config flag is set.
 */
package com.telsario.boxrd.ui.mine.login;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;

public interface LoginContract {

    interface LoginView extends BaseView {
        void onLoginSuccess();

        void hideProgress();

    }

    interface LoginPresenter extends LoadingHandler {

        void loginWithPlatform(String openId, String accessToken, String loginType, String nickName, String headImgUrl);

        void loginWithPlatformDetailed(String openId, String accessToken, String loginType, String nickname, String headImgUrl, String unionId);

        void loginWithPlatformCompat(String openId, String accessToken, String loginType, String nickname, String headImgUrl);

    }


}
