/*
 * Declares the Retrofit endpoints for account, social, payment, reading-history and third-party
 * login calls, each returning an RxJava Observable of the parsed response. Most calls carry the UN
 * value as a query parameter, and list calls page with pageindex and pagesize. Only updateIcon
 * sends a form-encoded POST body; every other call is a GET whose arguments become URL query
 * parameters. The four fetch methods take a caller-built URL instead of a fixed path, so one
 * interface also serves requests to hosts other than the base URL.
 */
package com.telsario.boxrd.model.api;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.AddMoneyInfo;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.CostInfo;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.bean.MoneyData;
import com.telsario.boxrd.model.bean.RemindInfo;
import com.telsario.boxrd.model.bean.ThirdAccessToken;
import com.telsario.boxrd.model.bean.ThirdUser;
import com.telsario.boxrd.model.bean.UserThird;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.OrderInfoData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;
import com.telsario.boxrd.model.bean.gsonData.UserDetailData;
import com.telsario.boxrd.model.bean.gsonData.UserUpdata;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit turns each annotated method into an HTTP call against the configured base URL; relative
 * paths here have no leading slash, so they resolve under the base URL's path.
 */
public interface UserApi {
    /**
     * 获取用户信息
     *
     * @param UN
     * @return
     */
    @GET("User/I/Detail.aspx")
    Observable<UserDetailData> getUserDetail(
            @Query("UN") String UN
    );


    /**
     * 获取用户提醒消息
     *
     * @param UN
     * @param pageindex 序号
     * @param pagesize  页数
     * @return
     */
    @GET("User/Remind/List.aspx")
    Observable<BaseListData<RemindInfo>> getRemindList(
            @Query("UN") String UN,
            @Query("pageindex") int pageindex,
            @Query("pagesize") int pagesize
    );


    /**
     * 关注某用户
     *
     * @param UN
     * @param FollowerId
     * @return
     */
    @GET("User/Follower/Add.aspx")
    Observable<ResultData> getAddFollower(
            @Query("UN") String UN,
            @Query("FollowerId") String FollowerId
    );


    /**
     * 取消关注某用户
     *
     * @param UN
     * @param FollowerId
     * @return
     */
    @GET("User/Follower/Cancel.aspx")
    Observable<ResultData> getCancelFollower(
            @Query("UN") String UN,
            @Query("FollowerId") String FollowerId
    );


    /**
     * 粉丝列表
     *
     * @param UserId
     * @param LDUN
     * @param pageindex
     * @param pagesize
     * @return
     */
    @GET("User/Fans/List.aspx")
    Observable<BaseListData<Fans>> getFansList(
            @Query("UserId") String UserId,
            @Query("LDUN") String LDUN,
            @Query("pageindex") int pageindex,
            @Query("pagesize") int pagesize
    );


    /**
     * 关注列表
     *
     * @param UserId
     * @param LDUN
     * @param pageindex
     * @param pagesize
     * @return
     */
    @GET("User/Follower/List.aspx")
    Observable<BaseListData<Fans>> getFollowerList(
            @Query("UserId") String UserId,
            @Query("LDUN") String LDUN,
            @Query("pageindex") int pageindex,
            @Query("pagesize") int pagesize
    );


    /**
     * 获取充值记录
     *
     * @param sptype
     * @param UN
     * @param pageindex
     * @param pagesize
     * @return
     */
    @GET("User/Order/FeeList.aspx")
    Observable<BaseListData<MoneyData>> getMoneyFeeList(
            @Query("sptype") String sptype,
            @Query("UN") String UN,
            @Query("pageindex") int pageindex,
            @Query("pagesize") int pagesize,
            @Query("PayType") String PayType
    );


    /**
     * 生产订单
     *
     * @return
     */
    @GET("User/Order/Generate.aspx")
    Observable<OrderInfoData> generateOrder(
            @Query("UN") String UN,
            @Query("RFCID") String RFCID,
            @Query("paytype") String paytype,
            @Query("Name") String Name,
            @Query("Money") String Money,
            @Query("MerchantId") String MerchantId
    );


    /**
     * 获取消费记录
     *
     * @param UN
     * @param pageindex
     * @param pagesize
     * @return
     */
    @GET("User/Order/ConsumeList.aspx")
    Observable<BaseListData<CostInfo>> getConsumeList(
            @Query("UN") String UN,
            @Query("pageindex") int pageindex,
            @Query("pagesize") int pagesize
    );


    /**
     * 获取充值订单列表
     *
     * @param UN
     * @param Status
     * @param pageindex
     * @param pagesize
     * @return
     */
    @GET("User/Order/List.aspx")
    Observable<BaseListData<AddMoneyInfo>> getAddMoneyOrderList(
            @Query("UN") String UN,
            @Query("Status") String Status,
            @Query("pageindex") int pageindex,
            @Query("pagesize") int pagesize
    );


    /**
     * 更新头像
     *
     * @param UN
     * @param Icon
     * @param Extension
     * @return
     */
    @FormUrlEncoded
    @POST("User/I/UpdateIcon.aspx")
    Observable<UserUpdata> updateIcon(
            @Field("UN") String UN,
            @Field("Icon") String Icon,
            @Field("Extension") String Extension
    );


    /**
     * 用户信息
     *
     * @param UserId
     * @param UN
     * @return
     */
    @GET("User/Detail.aspx")
    Observable<UserDetailData> getUserDetailById(
            @Query("UN") String UN,
            @Query("UserId") String UserId
    );


    /**
     * 清空指定类型历史阅读记录
     *
     * @param UN
     * @param DelMode
     * @return
     */
    @GET("Product/ReadRecord/Delete.aspx")
    Observable<ResultData> getClearHistory(
            @Query("UN") String UN,
            @Query("DelMode") String DelMode
    );


    /**
     * 第三方登录
     *
     * @param Platform 第三方登录标识
     * @param OpenId   OpenId
     * @param Token
     * @return
     */
    @GET("User/Auth/Login.aspx")
    Observable<UserDetailData> loginByThirdParty(
            @Query("Platform") String Platform,
            @Query("OpenId") String OpenId,
            @Query("Token") String Token,
            @Query("UnionId") String UnionId
    );

    /**
     * Sends the UN value together with a third-party profile (nickname, icon, platform, OpenId,
     * token) as query parameters, so icon and token values travel in the URL and Retrofit
     * URL-encodes them.
     */
    @GET("User/Auth/SecondRegUser.aspx")
    Observable<ResultData> secondRegisterUser(
            @Query("UN") String UN,
            @Query("NickName") String NickName,
            @Query("Icon") String Icon,
            @Query("Platform") String Platform,
            @Query("OpenId") String OpenId,
            @Query("Token") String Token
    );
    /**
     * Same fields as secondRegisterUser plus UnionId, sent to the Union variant of the
     * registration path.
     */
    @GET("User/Auth/Wechat/Union/SecondRegUser.aspx")
    Observable<ResultData> secondRegisterWechatUnion(
            @Query("UN") String UN,
            @Query("NickName") String NickName,
            @Query("Icon") String Icon,
            @Query("Platform") String Platform,
            @Query("OpenId") String OpenId,
            @Query("Token") String Token,
            @Query("UnionId") String UnionId
    );


    /**
     * 修改昵称
     *
     * @param UN
     * @param NickName
     * @return
     */
    @GET("User/I/UpdateNickName.aspx")
    Observable<UserUpdata> updateNickName(
            @Query("UN") String UN,
            @Query("NickName") String NickName
    );

    /**
     * Sex is passed as a string query value; the result type matches the other profile updates, so
     * callers can handle them through one UserUpdata path.
     */
    @GET("User/I/UpdateSex.aspx")
    Observable<UserUpdata> updateSex(
            @Query("UN") String UN,
            @Query("Sex") String Sex
    );

    @GET
    Observable<ThirdAccessToken> fetchThirdAccessToken(
            @Url String url
    );

    /**
     * Like fetchThirdAccessToken, the caller builds the full URL, typically including any token
     * obtained from that call.
     */
    @GET
    Observable<ThirdUser> fetchThirdUser(
            @Url String url
    );

    /**
     * Caller-supplied URL again; the response is parsed into UserThird rather than ThirdUser.
     */
    @GET
    Observable<UserThird> fetchUserThird(
            @Url String url
    );
    /**
     * The body type is a raw String, so the response is handed back as text instead of being
     * mapped to a bean.
     */
    @GET
    Observable<String> fetchUrlContent(
            @Url String url
    );


    /**
     * Paged list of per-chapter reading records for the UN value, using the same pageindex and
     * pagesize convention as the other list calls.
     */
    @GET("Product/Chapter/ReadRecordList.aspx")
    Observable<BaseListData<BookReadRecord>> getReadRecordList(
            @Query("UN") String UN,
            @Query("pageindex") int pageindex,
            @Query("pagesize") int pagesize
    );



    /**
     * The introduction text is sent as a query parameter, so Retrofit URL-encodes it into the
     * request line rather than a body.
     */
    @GET("User/I/UpdateIntroduce.aspx")
    Observable<UserUpdata> updateIntroduce(
            @Query("UN") String UN,
            @Query("Introduce") String Introduce
    );
}
