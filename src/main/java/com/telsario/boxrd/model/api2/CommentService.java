/*
 * Singleton over CommentApi that lists, posts and likes book comments, fetches one comment, lists
 * and posts replies, and lists the users who liked a comment. Each method forwards its arguments
 * to a single CommentApi call and returns that Observable as is. The instance is created lazily
 * through a nested holder class.
 */
package com.telsario.boxrd.model.api2;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.CommentReply;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.BaseDetailData;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;
import com.telsario.boxrd.model.api.CommentApi;
import com.telsario.boxrd.network.RetrofitClient;

public class CommentService {

    private CommentApi commentApi = RetrofitClient.getInstance().create(CommentApi.class);

    private CommentService() {
    }

    public static CommentService getInstance() {
        return CommentService.CommentServiceHolder.INSTANCE;
    }

    /**
     * position and order are forwarded unchanged, as in the other list calls here, and the device
     * imei is sent alongside the account id.
     */
    public Observable<BaseListData<Comment>> getComments(String accountId, String bookId, String imei, int position, int order) {
        return commentApi.getComments(accountId, bookId, imei, position, order);
    }

    public Observable<ResultData> postComment(String accountId, String bookId, String imei, String content) {
        return commentApi.sendComment(accountId, bookId, imei, content);
    }

    public Observable<ResultData> likeComment(String commentId, String accountId) {
        // Maps to toggleCommentGood; this class keeps no like state, so the caller tracks what the
        // comment's current status is.
        return commentApi.toggleCommentGood(commentId, accountId);
    }

    public Observable<BaseDetailData<Comment>> getComment(String commentId, String accountId) {
        return commentApi.getCommentDetail(commentId, accountId);
    }

    public Observable<BaseListData<CommentReply>> getCommentReplies(String commentId, String accountId, String bookId, int position, int order) {
        return commentApi.getCommentReplies(commentId, accountId, bookId, position, order);
    }

    public Observable<ResultData> postReply(String accountId, String commentId, String replyId, String message) {
        // Both commentId and replyId are forwarded to sendReply, after accountId and before the
        // message text.
        return commentApi.sendReply(accountId, commentId, replyId, message);
    }

    public Observable<BaseListData<UserInfo>> getCommentLikers(String commentId) {
        return commentApi.getGoodUsers(commentId);
    }

    /**
     * The JVM initializes this class once, on the first getInstance call, which creates the single
     * instance.
     */
    private static class CommentServiceHolder {
        private static final CommentService INSTANCE = new CommentService();
    }

}
