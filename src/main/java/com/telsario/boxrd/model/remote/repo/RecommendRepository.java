/*
 * Fetches recommended books and the home choice modules from HomeModuleService. getChoiceModules
 * chains the cached modules from ChoiceModuleRepository ahead of the network result, so a
 * subscriber can receive two lists, the cached one first.
 */
package com.telsario.boxrd.model.remote.repo;

import io.reactivex.Observable;

import com.telsario.boxrd.model.api2.HomeModuleService;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxrd.model.bean.ListData;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.network.ListResultMapper;

import java.util.List;

/**
 * 获取推荐的远程仓库
 */
public class RecommendRepository {

    public static RecommendRepository getInstance(){
        return RecommendRepositoryHolder.INSTANCE;
    }

    public Observable<ListData<RecommendBooks>> getRecommendBooks(String userName, String classId, String sort, int pageIndex, int pageSize) {
        // Mapped to ListData by ListResultMapper, with paging values passed through unchanged.
        return HomeModuleService.getInstance().getRecommendBooks(userName, classId, sort, pageIndex, pageSize)
                .map(new ListResultMapper<RecommendBooks>());
    }

    public Observable<List<ChoinessModule>> getChoiceModules(String userId, boolean isGirl) {
        // Creating the network Observable here does not subscribe to it; concat subscribes only
        // after the cached source completes, and when there is no cache only the network list
        // arrives.
        Observable<List<ChoinessModule>> newNetworkObservable = HomeModuleService
                .getInstance().getHomeModules(userId, isGirl);

        // 先发缓存，再发网络数据
        return Observable.concat(ChoiceModuleRepository.getInstance().loadCachedModules(userId, isGirl),
                    newNetworkObservable);
    }

    /**
     * Network only: the cache is neither read nor written.
     */
    public Observable<List<ChoinessModule>> getChoiceModulesFromNetwork(String userId, boolean isGirl) {
        return HomeModuleService
                .getInstance().getHomeModules(userId, isGirl);
    }

    public Observable<List<ChoinessModule>> getCachedChoiceModules(String userId, boolean isGirl) {
        // Cache only: emits nothing when no modules are stored for this isGirl value.
        return ChoiceModuleRepository.getInstance().loadCachedModules(userId, isGirl);
    }

    /**
     * Lazy holder for the single instance.
     */
    private static class RecommendRepositoryHolder{
        private static final RecommendRepository INSTANCE = new RecommendRepository();
    }
}
