/*
 * Declares the two sides of the author community screen: the Presenter loads and holds a Community
 * and runs the follow, like and comment actions, and the View is called back to redraw from that
 * Community. The view reads everything it draws through getCommunity(), so the presenter must have
 * stored the data before it calls a show method.
 */
package com.telsario.boxrd.ui.bookdetail.community;

import android.content.Context;

import com.telsario.boxrd.base.BaseView;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.Community;
import com.telsario.boxrd.model.bean.NovelParam;

import java.util.List;

/**
 * Contract between the community centre and BookDetailCommunityPresenter.
 */
public interface BookDetailCommunityContract {
    interface Presenter {
        /**
         * CommunityCenterActivity.onClick treats a null result as not loaded yet and ignores the
         * click.
         */
        Community getCommunity();

        void loadCommunity(String userId, NovelParam param);

        /**
         * position indexes Community.bookList. A tapped book row passes false, and pull to refresh
         * passes true.
         */
        void loadBookComments(int position, boolean forceUpdate);

        void loadMoreComments(int position);

        void submitComment(String text, int position);

        void toggleFavorite(String userId, boolean follow);

        /**
         * The activity passes state 1 for a like, and View.onLikeResult later adds state to the
         * shown count.
         */
        void loadBookState(String commentId, int position, int state);

        void start();

        void loadAuthorInfo(String userId);

        void detachView();
    }

    interface View extends BaseView {
        Context getContext();

        void showCommunity();

        void showNetworkError();

        void showBookComments(int position);

        void setHasMore(boolean hasMore);

        void appendComments(List<Comment> comments);

        void onCommentSubmitted(int position);

        void onCommentFailed();

        void onFavoriteChanged(boolean follow);

        void onLikeResult(int position, int state);

        void showAuthor();

        void showChapters();
    }
}
