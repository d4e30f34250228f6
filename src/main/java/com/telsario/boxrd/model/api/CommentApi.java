package com.telsario.boxrd.model.api;

import b.a.h_2;

import com.telsario.boxrd.model.bean.Comment;
import com.telsario.boxrd.model.bean.CommentReply;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.BaseDetailData;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;

import e.c.o;
import e.c.t;

/**
 * Keys are kept as written. Paging keys here are lowercase (pageindex, pagesize), unlike the other
 * list calls.
 */
public interface CommentApi
{
    @e.c.f_2(a = "Product/Comment/List.aspx")
    h_2<BaseListData<Comment>> getComments(@t(a = "UN") String userName,
                                           @t(a = "AuthorId") String authorId,
                                           @t(a = "NovelId") String novelId,
                                           @t(a = "pageindex") int pageIndex,
                                           @t(a = "pagesize") int pageSize);

    /**
     * ImageList is one string, so several images must be packed into it by the caller.
     */
    @o(a = "Product/Comment/Send.aspx")
    h_2<ResultData> sendComment(@t(a = "UN") String userName,
                                    @t(a = "NovelId") String novelId,
                                    @t(a = "Message") String message,
                                    @t(a = "ImageList") String imageList);

    @e.c.f_2(a = "Product/Comment/Detail.aspx")
    h_2<BaseDetailData<Comment>> getCommentDetail(@t(a = "UN") String userName,
                                                  @t(a = "CommentId") String commentId);

    /**
     * Takes both a comment id and a reply id, the same pair sendReply takes.
     */
    @e.c.f_2(a = "Product/Comment/Reply/List.aspx")
    h_2<BaseListData<CommentReply>> getCommentReplies(@t(a = "UN") String userName,
                                                      @t(a = "CommentId") String commentId,
                                                      @t(a = "ReplyId") String replyId,
                                                      @t(a = "pageindex") int pageIndex,
                                                      @t(a = "pagesize") int pageSize);



    /**
     * No target state is passed, only user and comment.
     */
    @e.c.f_2(a = "Product/Comment/Good/ModifyStatus.aspx")
    h_2<ResultData> toggleCommentGood(@t(a = "UN") String userName,
                                      @t(a = "CommentId") String commentId);

    @o(a = "Product/Comment/Reply/Send.aspx")
    h_2<ResultData> sendReply(@t(a = "UN") String userName,
                                  @t(a = "CommentId") String commentId,
                                  @t(a = "ReplyId") String replyId,
                                  @t(a = "Message") String message);

    /**
     * Takes no user name and no paging arguments, unlike the other list calls.
     */
    @e.c.f_2(a = "Product/Comment/Good/List.aspx")
    h_2<BaseListData<UserInfo>> getGoodUsers(@t(a = "CommentId") String commentId);
}
