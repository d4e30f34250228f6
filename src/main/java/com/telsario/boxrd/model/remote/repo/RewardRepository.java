/*
 * Forwards reward and prop requests to RewardService, mapping list replies into ListData through
 * ListResultMapper and the send call into a Boolean through ResultCheckMapper.
 */
package com.telsario.boxrd.model.remote.repo;

import io.reactivex.Observable;

import com.telsario.boxrd.model.api2.RewardService;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.network.ListResultMapper;
import com.telsario.boxrd.network.ResultCheckMapper;

/**
 * 打赏的远程仓库
 */
public class RewardRepository {

    /**
     * Returns the single instance created by the holder class on first use.
     */
    public static RewardRepository getInstance(){
        return RewardRepositoryHolder.INSTANCE;
    }

    public Observable<ListData<Reward>> getRewards(String userId, String articleType, int articleId, int action) {
        // All four arguments reach the service unchanged.
        return RewardService.getInstance().getRewardRecords(userId, articleType, articleId, action)
                .map(new ListResultMapper<Reward>());
    }

    public Observable<ListData<Reward>> getRewardList(String userId, int classId, int action) {
        return RewardService.getInstance().getRewardList(userId, classId, action)
                .map(new ListResultMapper<Reward>());
    }

    public Observable<ListData<Prop>> getProps() {
        // Takes no user or paging arguments.
        return RewardService.getInstance().getProps()
                .map(new ListResultMapper<Prop>());
    }

    public Observable<Boolean> sendReward(String userId, String page, String topicId,
                                          String propId, String articleRemark) {
        // Emits ResultCheckMapper's Boolean for the send reply.
        return RewardService.getInstance().sendReward(userId, page, topicId, propId, articleRemark)
                .map(new ResultCheckMapper());
    }

    /**
     * Lazy holder for the single instance.
     */
    private static class RewardRepositoryHolder {
        private static final RewardRepository INSTANCE = new RewardRepository();
    }

}
