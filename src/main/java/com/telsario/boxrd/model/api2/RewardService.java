/*
 * Singleton over PropsApi for gifting. It fetches reward rankings for a book or an account, lists
 * the available props, and sends a prop with a message. Each method returns the PropsApi
 * Observable unchanged, and the single instance is created lazily through a holder class.
 */
package com.telsario.boxrd.model.api2;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;
import com.telsario.boxrd.model.api.PropsApi;
import com.telsario.boxrd.network.RetrofitClient;

public class RewardService {

    private PropsApi rewardApi = RetrofitClient.getInstance().create(PropsApi.class);

    private RewardService() {
    }

    public static RewardService getInstance() {
        return RewardService.RewardServiceHolder.INSTANCE;
    }

    public Observable<BaseListData<Reward>> getRewardRecords(String bookId, String accountId, int position, int order) {
        return rewardApi.getNovelRank(bookId, accountId, position, order);
    }

    public Observable<BaseListData<Reward>> getRewardList(String accountId, int position, int order) {
        return rewardApi.getAuthorRank(accountId, position, order);
    }

    public Observable<BaseListData<Prop>> getProps() {
        return rewardApi.getProps();
    }

    public Observable<ResultData> sendReward(String accountId, String bookId, String propId, String present, String blessing) {
        // present and blessing are strings forwarded as given; this class does no parsing or
        // validation of the amount or the message.
        return rewardApi.presentProp(accountId, bookId, propId, present, blessing);
    }

    private static class RewardServiceHolder {
        private static final RewardService INSTANCE = new RewardService();
    }

}
