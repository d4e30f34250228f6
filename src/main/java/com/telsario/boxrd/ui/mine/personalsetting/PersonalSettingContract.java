/*
 * Declares the profile contract between a view and a presenter: the presenter loads the user's
 * info, updates profile fields and is released, and the view displays the results. Both interfaces
 * are package-private, so only this package can implement them.
 */
package com.telsario.boxrd.ui.mine.personalsetting;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.model.bean.UserInfo;

public class PersonalSettingContract {

    interface View2 extends BaseView {
        void showUserInfo(UserInfo userInfo);

        void refreshView();

        void showNickName(String nickName);

        void showSex(String sex);

        void showIntroduce(String introduce);
    }

    interface Presenter {
        void loadUserInfo();

        void updateIcon(String icon);

        void updateNickName(String nickName);

        void updateSex(String sex);

        void updateIntroduce(String introduce);

        void release();
    }
}
