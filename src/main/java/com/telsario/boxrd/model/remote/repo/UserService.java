/*
 * Wraps the remote API singleton com.telsario.boxrd.model.api2.UserService and the local
 * UserLocalStore behind one shared instance. Each network method passes its arguments through
 * unchanged and then maps the resulting Observable in one of three ways: list calls through
 * ListResultMapper, yes/no calls through ResultCheckMapper, and object calls through inline
 * functions. Those functions throw ApiException unless the envelope has a result whose retCode is
 * exactly "1". Because the throw happens inside map, RxJava delivers it to the subscriber's error
 * path, not to the caller of these methods. The last three methods are synchronous and use the
 * local store only.
 */
package com.telsario.boxrd.model.remote.repo;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.AddMoneyInfo;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.CostInfo;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.MoneyData;
import com.telsario.boxrd.model.bean.RemindInfo;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.bean.gsonData.OrderInfoData;
import com.telsario.boxrd.model.bean.gsonData.UserDetailData;
import com.telsario.boxrd.model.bean.gsonData.UserUpdata;
import com.telsario.boxrd.model.local.UserLocalStore;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.network.ListResultMapper;
import com.telsario.boxrd.network.ResultCheckMapper;

import io.reactivex.functions.Function;

public class UserService {

    /**
     * The holder class is loaded on the first call, and JVM class initialization creates INSTANCE
     * exactly once, even with concurrent callers.
     */
    public static UserService getInstance () {
        return UserServiceHolder.INSTANCE;
    }

    /**
     * 获取用户详情
     *
     * @param userId
     */
    public Observable<UserInfo> fetchUserDetail (String userId) {
        // A missing envelope or result gives ApiException("9999", "网络错误"). Otherwise retCode must
        // equal "1". The "1".equals form also handles a null retCode, which gives
        // ApiException(null, retMsg) instead of a NullPointerException. A retCode of "0" produces
        // an ApiException that carries the server's code and message.
        return com.telsario.boxrd.model.api2.UserService.getInstance().getUserDetail(userId).map(new Function<UserDetailData, UserInfo>() {
            @Override
            public UserInfo apply (UserDetailData userDetailData) throws Exception {
                if (userDetailData == null || userDetailData.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(userDetailData.getResult().getRetCode())) {
                    throw new ApiException(userDetailData.getResult().getRetCode(), userDetailData.getResult().getRetMsg());
                }
                return userDetailData.getUserInfo();
            }
        });
    }

    public Observable<Boolean> updateProfile (String userId, String accountId, String birthday, String definition, String nickname, String sexual) {
        // Arguments go to updateAccountInfo in the order shown; nickname comes before sexual here.
        return com.telsario.boxrd.model.api2.UserService.getInstance().updateAccountInfo(userId, accountId, birthday, definition, nickname, sexual).map(new ResultCheckMapper());
    }

    public Observable<Boolean> updateProfileExtended (String userId, String accountId, String birthday, String definition, String sexual, String mobile, String nickname) {
        // updateAccountDetail takes a different order from updateProfile: sexual, then mobile,
        // then nickname. Any reordering has to match the remote signature exactly.
        return com.telsario.boxrd.model.api2.UserService.getInstance().updateAccountDetail(userId, accountId, birthday, definition, sexual, mobile, nickname).map(new ResultCheckMapper());
    }

    /**
     * 按用户类型登录
     *
     * @param token
     * @param userName
     * @param password
     * @param userType
     */
    public Observable<UserInfo> loginUser (String token, String userName, String password, String userType) {
        // Credentials and userType are forwarded unchanged. The result is checked in the same way
        // as fetchUserDetail, so a failed login shows up as an ApiException with the server's
        // retCode and retMsg.
        return com.telsario.boxrd.model.api2.UserService.getInstance().getUserDetailByAccount(token, userName, password, userType).map(new Function<UserDetailData, UserInfo>() {
            @Override
            public UserInfo apply (UserDetailData userDetailData) throws Exception {
                if (userDetailData == null || userDetailData.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(userDetailData.getResult().getRetCode())) {
                    throw new ApiException(userDetailData.getResult().getRetCode(), userDetailData.getResult().getRetMsg());
                }
                return userDetailData.getUserInfo();
            }
        });
    }

    /**
     * The user with userId, as seen by userName.
     */
    public Observable<UserInfo> fetchUserDetailById (String userName, String userId) {
        // Same envelope checks as fetchUserDetail. Both go out exactly as given, with no trimming
        // or empty check here.
        return com.telsario.boxrd.model.api2.UserService.getInstance().getUserDetailById(userName, userId).map(new Function<UserDetailData, UserInfo>() {
            @Override
            public UserInfo apply (UserDetailData userDetailData) throws Exception {
                if (userDetailData == null || userDetailData.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(userDetailData.getResult().getRetCode())) {
                    throw new ApiException(userDetailData.getResult().getRetCode(), userDetailData.getResult().getRetMsg());
                }
                return userDetailData.getUserInfo();
            }
        });
    }

    /**
     * 获取我关注的用户
     *
     * @param token
     * @param userId
     * @param page
     * @param pageSize
     */
    public Observable<ListData<Fans>> listFans (String token, String userId, int page, int pageSize) {
        // This method and listFollowers differ only in the remote call: this one calls
        // getFollowers, listFollowers calls getFollowing. Both pass page and pageSize through
        // without validation.
        return com.telsario.boxrd.model.api2.UserService.getInstance().getFollowers(token, userId, page, pageSize).map(new ListResultMapper<Fans>());
    }

    /**
     * 获取关注我的用户
     *
     * @param token
     * @param userId
     * @param page
     * @param pageSize
     */
    public Observable<ListData<Fans>> listFollowers (String token, String userId, int page, int pageSize) {
        return com.telsario.boxrd.model.api2.UserService.getInstance().getFollowing(token, userId, page, pageSize).map(new ListResultMapper<Fans>());
    }

    /**
     * 取消关注用户
     *
     * @param token
     * @param userId
     * @return Observable<Boolean> true 表示操作成功
     */
    public Observable<Boolean> unfollowUser (String token, String userId) {
        // Wraps the server's response in a Boolean through ResultCheckMapper, as followUser does.
        return com.telsario.boxrd.model.api2.UserService.getInstance().unfollowUser(token, userId).map(new ResultCheckMapper());
    }

    /**
     * 关注用户
     *
     * @param token
     * @param userId
     * @return Observable<Boolean> true 表示操作成功
     */
    public Observable<Boolean> followUser (String token, String userId) {
        return com.telsario.boxrd.model.api2.UserService.getInstance().followUser(token, userId).map(new ResultCheckMapper());
    }

    /**
     * 获取单本看过的小说
     *
     * @param nvelId
     * @param pageIndex
     * @param pageSize
     * @return Observable<ListData<BookReadRecord>>
     */
    public Observable<ListData<BookReadRecord>> listReadRecords (String nvelId, int pageIndex, int pageSize) {
        // The first argument is forwarded as the first parameter of getReadRecords with no checks.
        return com.telsario.boxrd.model.api2.UserService.getInstance().getReadRecords(nvelId, pageIndex, pageSize).map(new ListResultMapper<BookReadRecord>());
    }

    /**
     * 删除看过的小说
     *
     * @param novelId
     * @param novelIds
     * @return Observable<Boolean> true 表示操作成功
     */
    public Observable<Boolean> removeBookmark (String novelId, String novelIds) {
        // Calls clearReadRecord with both ids exactly as given; no joining or splitting of
        // novelIds happens here.
        return com.telsario.boxrd.model.api2.UserService.getInstance().clearReadRecord(novelId, novelIds).map(new ResultCheckMapper());
    }

    /**
     * 获取充值记录
     *
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @return Observable<ListData<AddMoneyInfo>>
     */
    public Observable<ListData<AddMoneyInfo>> listAddMoneyRecords (String userId, int pageIndex, int pageSize) {
        // listAddMoneyRecords, listCostRecords, listRemindInfos and listMoneyData share this
        // pattern: forward the arguments, then hand the raw response to a new ListResultMapper for
        // the element type.
        return com.telsario.boxrd.model.api2.UserService.getInstance().getRechargeRecords(userId, pageIndex, pageSize).map(new ListResultMapper<AddMoneyInfo>());
    }

    /**
     * 获取购物记录
     *
     * @param userId
     * @param pageIndex
     * @param pageSize
     * @return Observable<ListData<CostInfo>>
     */
    public Observable<ListData<CostInfo>> listCostRecords (String userId, int pageIndex, int pageSize) {
        return com.telsario.boxrd.model.api2.UserService.getInstance().getCostRecords(userId, pageIndex, pageSize).map(new ListResultMapper<CostInfo>());
    }

    /**
     * 获取更新提醒列表
     *
     * @param token
     * @param pageIndex
     * @param pageSize
     * @return Observable<ListData<RemindInfo>>
     */
    public Observable<ListData<RemindInfo>> listRemindInfos (String token, int pageIndex, int pageSize) {
        return com.telsario.boxrd.model.api2.UserService.getInstance().getRemindInfos(token, pageIndex, pageSize).map(new ListResultMapper<RemindInfo>());
    }

    /**
     * 获取帐户余额
     *
     * @param token
     * @param userId
     * @param bookId
     * @return Observable<ListData<MoneyData>>
     */
    public Observable<ListData<MoneyData>> listMoneyData (String token, String userId, String bookId) {
        return com.telsario.boxrd.model.api2.UserService.getInstance().getMoneyDetails(token, userId, bookId).map(new ListResultMapper<MoneyData>());
    }

    /**
     * 上传头像
     *
     * @param userId
     * @param image
     * @return Observable<UserUpdata>
     */
    public Observable<UserUpdata> updateIcon (String userId, String image) {
        // Returns the whole UserUpdata, not a Boolean, so the caller can read the response body
        // after the same null and retCode "1" checks.
        return com.telsario.boxrd.model.api2.UserService.getInstance().uploadAvatar(userId, image).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply (UserUpdata userUpdata) throws Exception {
                if (userUpdata == null || userUpdata.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(userUpdata.getResult().getRetCode())) {
                    throw new ApiException(userUpdata.getResult().getRetCode(), userUpdata.getResult().getRetMsg());
                }
                return userUpdata;
            }
        });
    }

    public Observable<UserUpdata> updateSex (String userId, String sex) {
        // Same checks as updateIcon. The second argument is passed through unchanged.
        return com.telsario.boxrd.model.api2.UserService.getInstance().updateSex(userId, sex).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply (UserUpdata userUpdata) throws Exception {
                if (userUpdata == null || userUpdata.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(userUpdata.getResult().getRetCode())) {
                    throw new ApiException(userUpdata.getResult().getRetCode(), userUpdata.getResult().getRetMsg());
                }
                return userUpdata;
            }
        });
    }

    public Observable<UserUpdata> updateNickName (String userId, String nickName) {
        // Same checks as updateIcon. The second argument is passed through unchanged.
        return com.telsario.boxrd.model.api2.UserService.getInstance().updateNickName(userId, nickName).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply (UserUpdata userUpdata) throws Exception {
                if (userUpdata == null || userUpdata.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(userUpdata.getResult().getRetCode())) {
                    throw new ApiException(userUpdata.getResult().getRetCode(), userUpdata.getResult().getRetMsg());
                }
                return userUpdata;
            }
        });
    }

    public Observable<UserUpdata> updateIntroduce (String userId, String introduce) {
        // Same checks as updateIcon. The second argument is passed through unchanged.
        return com.telsario.boxrd.model.api2.UserService.getInstance().updateIntroduce(userId, introduce).map(new Function<UserUpdata, UserUpdata>() {
            @Override
            public UserUpdata apply (UserUpdata userUpdata) throws Exception {
                if (userUpdata == null || userUpdata.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(userUpdata.getResult().getRetCode())) {
                    throw new ApiException(userUpdata.getResult().getRetCode(), userUpdata.getResult().getRetMsg());
                }
                return userUpdata;
            }
        });
    }

    /**
     * 获取充值信息(第三方支付)
     *
     * @param token
     * @param whichStyle
     * @param userId
     * @param money
     * @param testAccount
     * @param device
     * @return Observable<OrderInfoData>
     */
    public Observable<OrderInfoData> createOrder (String token, String whichStyle, String userId, String money, String testAccount, String device) {
        // Checks the envelope in the same way as updateIcon and returns the full OrderInfoData so
        // the caller can read its order fields. Any retCode other than "1" ends the stream with an
        // ApiException.
        return com.telsario.boxrd.model.api2.UserService.getInstance().getOrderInfo(token, whichStyle, userId, money, testAccount, device).map(new Function<OrderInfoData, OrderInfoData>() {
            @Override
            public OrderInfoData apply (OrderInfoData orderInfoData) throws Exception {
                if (orderInfoData == null || orderInfoData.getResult() == null) {
                    throw new ApiException("9999", "网络错误");
                }
                if (!"1".equals(orderInfoData.getResult().getRetCode())) {
                    throw new ApiException(orderInfoData.getResult().getRetCode(), orderInfoData.getResult().getRetMsg());
                }
                return orderInfoData;
            }
        });
    }

    /**
     * Reads from UserLocalStore without any network call; the result is whatever the store holds.
     */
    public UserInfo getCurrentUser () {
        return UserLocalStore.getInstance().getUser();
    }

    public void clearCurrentUser () {
        UserLocalStore.getInstance().clearUser();
    }

    /**
     * Returns the long that UserLocalStore.saveUser returns, unchanged.
     */
    public long saveCurrentUser (UserInfo userInfo) {
        return UserLocalStore.getInstance().saveUser(userInfo);
    }

    private static class UserServiceHolder {
        private static final UserService INSTANCE = new UserService();
    }

}
