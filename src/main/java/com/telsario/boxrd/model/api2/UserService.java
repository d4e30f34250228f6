/*
 * Singleton gateway to UserApi for account data: profile lookups and edits, third-party login,
 * follower and following lists, reading, spending and recharge history, and order creation. Each
 * method forwards to exactly one UserApi call and returns its Observable, adding at most a few
 * fixed arguments of its own. The instance is created lazily through a nested holder class on the
 * first getInstance call.
 */
package com.telsario.boxrd.model.api2;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.AddMoneyInfo;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.CostInfo;
import com.telsario.boxrd.model.bean.Fans;
import com.telsario.boxrd.model.bean.MoneyData;
import com.telsario.boxrd.model.bean.RemindInfo;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.OrderInfoData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;
import com.telsario.boxrd.model.bean.gsonData.UserDetailData;
import com.telsario.boxrd.model.bean.gsonData.UserUpdata;
import com.telsario.boxrd.model.api.UserApi;
import com.telsario.boxrd.network.RetrofitClient;

public class UserService {

    private UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);

    private UserService() {
    }

    public static UserService getInstance() {
        return UserService.UserServiceHolder.INSTANCE;
    }

    public Observable<UserDetailData> getUserDetail(String accountId) {
        return userApi.getUserDetail(accountId);
    }

    public Observable<ResultData> updateAccountInfo(String accountId, String nick, String sex, String birth, String introduce, String headImg) {
        // Sends the full profile in one request; updateAccountDetail does the same with an extra
        // relation value, through secondRegisterWechatUnion.
        return userApi.secondRegisterUser(accountId, nick, sex, birth, introduce, headImg);
    }

    public Observable<ResultData> updateAccountDetail(String accountId, String nick, String sex, String birth, String introduce, String headImg, String relation) {
        return userApi.secondRegisterWechatUnion(accountId, nick, sex, birth, introduce, headImg, relation);
    }

    public Observable<UserDetailData> getUserDetailByAccount(String accountId, String openId, String type, String unionId) {
        // Calls loginByThirdParty with openId, type and unionId, so the user detail returned is
        // the one that login produces.
        return userApi.loginByThirdParty(accountId, openId, type, unionId);
    }

    public Observable<UserDetailData> getUserDetailById(String accountId, String userId) {
        return userApi.getUserDetailById(accountId, userId);
    }

    public Observable<BaseListData<MoneyData>> getMoneyDetails(String accountId, String type, String keyWord) {
        // The two int arguments are fixed at 1 and 20; only the account, type and keyword come
        // from the caller.
        return userApi.getMoneyFeeList(accountId, type, 1, 20, keyWord);
    }

    public Observable<BaseListData<Fans>> getFollowers(String accountId, String keyWord, int position, int order) {
        return userApi.getFansList(accountId, keyWord, position, order);
    }

    public Observable<BaseListData<RemindInfo>> getRemindInfos(String accountId, int position, int order) {
        return userApi.getRemindList(accountId, position, order);
    }

    public Observable<ResultData> followUser(String accountId, String userId) {
        // Follow takes the target userId, while unfollowUser takes a followId, so callers need the
        // matching identifier for each.
        return userApi.getAddFollower(accountId, userId);
    }

    public Observable<BaseListData<Fans>> getFollowing(String accountId, String keyWord, int position, int order) {
        return userApi.getFollowerList(accountId, keyWord, position, order);
    }

    public Observable<BaseListData<BookReadRecord>> getReadRecords(String accountId, int position, int order) {
        return userApi.getReadRecordList(accountId, position, order);
    }

    public Observable<OrderInfoData> getOrderInfo(String accountId, String orderType, String price, String productId, String chapter, String platform) {
        // Forwards to generateOrder, so each call issues a new order request rather than reading a
        // stored one.
        return userApi.generateOrder(accountId, orderType, price, productId, chapter, platform);
    }

    public Observable<ResultData> unfollowUser(String accountId, String followId) {
        return userApi.getCancelFollower(accountId, followId);
    }

    public Observable<BaseListData<AddMoneyInfo>> getRechargeRecords(String accountId, int position, int order) {
        // The literal "yes" is always sent as the second argument; only the account and paging
        // values vary.
        return userApi.getAddMoneyOrderList(accountId, "yes", position, order);
    }

    public Observable<ResultData> clearReadRecord(String bookId, String accountId) {
        return userApi.getClearHistory(bookId, accountId);
    }

    public Observable<BaseListData<CostInfo>> getCostRecords(String accountId, int position, int order) {
        return userApi.getConsumeList(accountId, position, order);
    }

    public Observable<UserUpdata> uploadAvatar(String userId, String path) {
        // The format "jpg" is fixed, whatever file path is passed.
        return userApi.updateIcon(userId, path, "jpg");
    }

    public Observable<UserUpdata> updateNickName(String userId, String nickName) {
        // This and the two methods after it each change one profile field and return UserUpdata,
        // separate from the full update in updateAccountInfo.
        return userApi.updateNickName(userId, nickName);
    }

    public Observable<UserUpdata> updateSex(String userId, String sex) {
        return userApi.updateSex(userId, sex);
    }

    public Observable<UserUpdata> updateIntroduce(String userId, String introduce) {
        return userApi.updateIntroduce(userId, introduce);
    }

    private static class UserServiceHolder {
        private static final UserService INSTANCE = new UserService();
    }

}
