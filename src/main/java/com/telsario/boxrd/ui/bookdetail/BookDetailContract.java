/*
 * Pairs the book detail screen's view interface with its presenter. The view has one show method
 * for each block of the page: book detail, comments, chapters, liked books, rewards and props. It
 * adds empty-state methods for comments, rewards, chapters and liked books, plus error, sold-out
 * and add-status calls.
 */
package com.telsario.boxrd.ui.bookdetail;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.base.LoadingHandler;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;

import java.util.List;

public interface BookDetailContract {
    interface BookDetailView extends BaseView {
        void showBookDetail(Books books);
        void showComments(List<Comment> comments);
        //显示章节
        void showChapters(List<Chapter> chapterList);
        //显示猜你喜欢
        void showLikeBooks(List<Books> booksList);

        void setAddStatus(int status);

        void showNoComments();

        void showNoRewards();

        void showNoChapters();

        void showNoLikeBooks();

        void showDetailError();

        void showSoldOut();

        //显示打赏列表
        void showRewards(List<Reward> rewardList);
        //显示道具列表
        void showProps(List<Prop> propList);
    }

    /**
     * Declares nothing of its own, so a presenter's whole contract here is LoadingHandler's.
     */
    interface Presenter extends LoadingHandler {
    }
}
