/*
 * Declares Retrofit endpoints for book comments and their replies: paged lists, details, sending,
 * changing the Good status and listing the users tied to it, each returning an RxJava Observable.
 * All arguments travel as URL query parameters, also on the two POST send calls, so message text
 * is URL-encoded into the query string.
 */
package com.telsario.boxrd.model.api;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.CommentReply;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.BaseDetailData;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentApi
{
    /**
     * Paging names here are lower-case pageindex and pagesize, sent exactly as written.
     */
    @GET("Product/Comment/List.aspx")
    Observable<BaseListData<Comment>> getComments(@Query("UN") String userName,
                                           @Query("AuthorId") String authorId,
                                           @Query("NovelId") String novelId,
                                           @Query("pageindex") int pageIndex,
                                           @Query("pagesize") int pageSize);

    @POST("Product/Comment/Send.aspx")
    Observable<ResultData> sendComment(@Query("UN") String userName,
                                    @Query("NovelId") String novelId,
                                    @Query("Message") String message,
                                    @Query("ImageList") String imageList);

    @GET("Product/Comment/Detail.aspx")
    Observable<BaseDetailData<Comment>> getCommentDetail(@Query("UN") String userName,
                                                  @Query("CommentId") String commentId);

    @GET("Product/Comment/Reply/List.aspx")
    Observable<BaseListData<CommentReply>> getCommentReplies(@Query("UN") String userName,
                                                      @Query("CommentId") String commentId,
                                                      @Query("ReplyId") String replyId,
                                                      @Query("pageindex") int pageIndex,
                                                      @Query("pagesize") int pageSize);



    @GET("Product/Comment/Good/ModifyStatus.aspx")
    Observable<ResultData> toggleCommentGood(@Query("UN") String userName,
                                      @Query("CommentId") String commentId);

    @POST("Product/Comment/Reply/Send.aspx")
    Observable<ResultData> sendReply(@Query("UN") String userName,
                                  @Query("CommentId") String commentId,
                                  @Query("ReplyId") String replyId,
                                  @Query("Message") String message);

    /**
     * Unlike the other comment calls, this takes no user name and no paging values.
     */
    @GET("Product/Comment/Good/List.aspx")
    Observable<BaseListData<UserInfo>> getGoodUsers(@Query("CommentId") String commentId);
}
