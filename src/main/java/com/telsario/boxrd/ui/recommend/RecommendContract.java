/*
 * Defines the calls between the recommend screen and its presenter: the view methods take loaded
 * data or state changes, while the presenter interface adds no methods, so the show and dismiss
 * that RecommendPresenterImpl implements come from LoadingHandler.
 */
package com.telsario.boxrd.ui.recommend;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.bean.UserInfo;

import java.util.List;

public interface RecommendContract {
    interface RecommendView extends BaseView {
        void showUserInfo(UserInfo userInfo);
        void showRewards(List<Reward> rewards);
        void hideLikeSection();
        void showLikeBooks(List<Books> books);
        /**
         * follow is the action that just completed, not the state the button should offer next.
         */
        void setFollowState(boolean follow);
        void showPropDialog(List<Prop> props);
    }

    interface RecommendPresenter extends LoadingHandler {
    }
}
