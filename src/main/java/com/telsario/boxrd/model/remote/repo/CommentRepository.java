/*
 * Forwards comment requests to CommentService and maps each reply: list calls go through
 * ListResultMapper into ListData, posting and liking go through ResultCheckMapper into a Boolean,
 * and the detail call goes through an inline result check. Calls that need the user but take no
 * userId argument fill it from UserManager's login name. No scheduler is set on the returned
 * Observables here.
 */
package com.telsario.boxrd.model.remote.repo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.telsario.boxrd.model.api2.CommentService;
import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.CommentReply;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.BaseDetailData;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.network.ListResultMapper;
import com.telsario.boxrd.network.ResultCheckMapper;
import com.telsario.boxrd.utils.manager.UserManager;

/**
 * 关于评论的远程获取仓库
 */
public class CommentRepository {

    /**
     * Returns the single instance created by the holder class on first use.
     */
    public static CommentRepository getInstance(){
        return CommentRepositoryHolder.INSTANCE;
    }

    /**
     * 获取评论列表
     */
    public Observable<ListData<Comment>> getComments(String userId, String articleType,
                                                     String articleId, int start, int count) {
        // start and count page the list exactly as the caller asks.
        return CommentService.getInstance().getComments(userId, articleType, articleId, start, count)
                .map(new ListResultMapper<Comment>());
    }

    /**
     * 提交评论
     */
    public Observable<Boolean> submitReply(String userId, String articleType, String articleId, String content) {
        // The emitted Boolean is ResultCheckMapper's reading of the post reply.
        return CommentService.getInstance().postComment(userId, articleType, articleId, content)
                .map(new ResultCheckMapper());
    }

    /**
     * 点赞评论
     */
    public Observable<Boolean> likeComment(String type, String id) {
        // type and id go to the service unchanged; no user name is sent.
        return CommentService.getInstance().likeComment(type, id)
                .map(new ResultCheckMapper());
    }

    /**
     * 获取评论详情
     */
    public Observable<Comment> getCommentDetail(String commentId) {
        return CommentService.getInstance().getComment(
                UserManager.getInstance().getLoginName(), commentId)
                .map(new Function<BaseDetailData<Comment>, Comment>() {
                    @Override
                    public Comment apply(BaseDetailData<Comment> commentDetailData) throws Exception {
                        // A null reply or result throws ApiException "9999" inside map, so it
                        // reaches subscribers through onError.
                        if (commentDetailData==null || commentDetailData.result==null){
                            throw new ApiException("9999", "网络错误");
                        } else {
                            // retCode "1" emits the detail; any other code is thrown with the
                            // server's own code and message.
                            if ("1".equals(commentDetailData.result.getRetCode())){
                                return commentDetailData.detail;
                            } else {
                                throw new ApiException(commentDetailData.result.getRetCode(), commentDetailData.result.getRetMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 获取评论的回复
     */
    public Observable<ListData<CommentReply>> getCommentReplies(String commentId, String type,
                                                                int start, int count) {
        // The login name is filled in here, while paging comes from the caller.
        return CommentService.getInstance().getCommentReplies(UserManager.getInstance().getLoginName(),
                commentId, type, start, count)
                .map(new ListResultMapper<CommentReply>());
    }

    /**
     * 获取评论的用户
     */
    public Observable<ListData<UserInfo>> getCommentUsers(String commentId) {
        // Only the comment id is sent, with no user name.
        return CommentService.getInstance().getCommentLikers(commentId)
                .map(new ListResultMapper<UserInfo>());
    }


    /**
     * 回复评论/回复
     */
    public Observable<Boolean> sendReply(String commentId, String replyId, String message){
        // Goes through the service's postReply with the current login name.
        return CommentService.getInstance().postReply(UserManager.getInstance().getLoginName(), commentId, replyId, message)
                .map(new ResultCheckMapper());
    }

    /**
     * Lazy holder for the single instance.
     */
    private static class CommentRepositoryHolder {
        private static final CommentRepository INSTANCE = new CommentRepository();
    }
}
