/*
 * Pairs the presenter and view interfaces for the user detail screen: the view drives loadUserInfo
 * and follow, and the presenter answers through the show and result callbacks.
 */
package com.telsario.boxrd.ui.userdetail;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.UserInfo;

public class UserDetailContract {
    interface UserDetailPresenterContract extends LoadingHandler {
        void loadUserInfo(String userId);

        /**
         * true follows and false unfollows; the outcome comes back through onFollowResult.
         */
        void follow(boolean follow);
    }

    interface UserDetailViewContract extends BaseView {
        void showUserInfo(UserInfo userInfo);

        void updateFollowButton();

        void showWritings(ListData<Books> data);

        void showCollections(ListData<Books> data);

        void showComments(ListData<Comment> data);

        void onFollowResult(boolean follow);
    }
}
