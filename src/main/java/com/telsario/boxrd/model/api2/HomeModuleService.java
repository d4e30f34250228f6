/*
 * Builds the home page's section list for the male or female tab. It fires six requests, two
 * advert lists and four recommended-book lists, each subscribed on the io scheduler, and zips
 * their results into one ordered list of ChoinessModule entries. Class ids for each slot come from
 * AppConstants.maleIdKeys or femaleIdKeys: indexes 0 to 3 pick the book sections, and 4 and 5 pick
 * the two adverts. The merged list is saved through ChoiceModuleRepository before it is emitted,
 * unless it is empty.
 */
package com.telsario.boxrd.model.api2;

import io.reactivex.functions.Function6;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.Adverts;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.api.AdvertApi;
import com.telsario.boxrd.model.remote.repo.ChoiceModuleRepository;
import com.telsario.boxrd.network.RetrofitClient;
import com.telsario.boxrd.utils.config.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class HomeModuleService {

    private AdvertApi homeApi = RetrofitClient.getInstance().create(AdvertApi.class);

    private HomeModuleService() {
    }

    public static HomeModuleService getInstance() {
        return HomeModuleService.HomeModuleServiceHolder.INSTANCE;
    }

    /**
     * Forwards paging and sort arguments unchanged; getHomeModules calls this with an empty sort,
     * page 1 and page size 4.
     */
    public Observable<BaseListData<RecommendBooks>> getRecommendBooks(String accountId, String classId, String sort, int pageIndex, int pageSize) {
        return homeApi.getRecommendBooks(accountId, classId, sort, pageIndex, pageSize);
    }

    public Observable<BaseListData<Adverts>> getAdverts(String classId) {
        return homeApi.getAdverts(classId);
    }

    public Observable<List<ChoinessModule>> getHomeModules(String accountId, final boolean isMaleTab) {
        // zip waits for one emission from every one of the six sources, so a single failed request
        // errors the whole result and nothing is saved. Putting subscribeOn(Schedulers.io()) on
        // each source lets the requests run concurrently rather than one after another.
        return Observable.zip(
                getAdverts((isMaleTab ? AppConstants.maleIdKeys.get(4) : AppConstants.femaleIdKeys.get(4))).subscribeOn(Schedulers.io()),
                getRecommendBooks(accountId, (isMaleTab ? AppConstants.maleIdKeys.get(0) : AppConstants.femaleIdKeys.get(0)), "", 1, 4).subscribeOn(Schedulers.io()),
                getRecommendBooks(accountId, (isMaleTab ? AppConstants.maleIdKeys.get(1) : AppConstants.femaleIdKeys.get(1)), "", 1, 4).subscribeOn(Schedulers.io()),
                getAdverts((isMaleTab ? AppConstants.maleIdKeys.get(5) : AppConstants.femaleIdKeys.get(5))).subscribeOn(Schedulers.io()),
                getRecommendBooks(accountId, (isMaleTab ? AppConstants.maleIdKeys.get(2) : AppConstants.femaleIdKeys.get(2)), "", 1, 4).subscribeOn(Schedulers.io()),
                getRecommendBooks(accountId, (isMaleTab ? AppConstants.maleIdKeys.get(3) : AppConstants.femaleIdKeys.get(3)), "", 1, 4).subscribeOn(Schedulers.io()),
                new Function6<BaseListData<Adverts>,
                        BaseListData<RecommendBooks>,
                        BaseListData<RecommendBooks>,
                        BaseListData<Adverts>,
                        BaseListData<RecommendBooks>,
                        BaseListData<RecommendBooks>,
                        List<ChoinessModule>>() {

                    @Override
                    public List<ChoinessModule> apply(BaseListData<Adverts> advertsData1,
                                                      BaseListData<RecommendBooks> bookListData1,
                                                      BaseListData<RecommendBooks> bookListData2,
                                                      BaseListData<Adverts> advertsData2,
                                                      BaseListData<RecommendBooks> bookListData3,
                                                      BaseListData<RecommendBooks> bookListData4) throws Exception {
                        // A raw BaseListData list lets the four book sections be walked by index,
                        // and that index then also selects the key from the id list.
                        List<BaseListData> baseListDatas = new ArrayList<>();
                        // 首页推荐4个分区，2广告
                        baseListDatas.add(bookListData1);
                        baseListDatas.add(bookListData2);
                        baseListDatas.add(bookListData3);
                        baseListDatas.add(bookListData4);

                        // Order when all six results pass the checks: advert 4, books 0, books 1,
                        // advert 5, books 2, books 3, giving six modules. If advertsData2 fails
                        // its checks the list has five, and any book section that fails is simply
                        // skipped.
                        List<ChoinessModule> homeModuleList = new ArrayList<>();
                        // 读取第一个广告
                        if(advertsData1 != null && advertsData1.list != null && advertsData1.list.list != null) {
                            ChoinessModule module = new ChoinessModule();
                            module.classId = isMaleTab ? AppConstants.maleIdKeys.get(4) : AppConstants.femaleIdKeys.get(4);
                            // Advert modules get a type but no name; only the book sections below
                            // look up a title.
                            module.type = AppConstants.idToSectionType.get(module.classId);
                            module.adList = advertsData1.list.list;
                            homeModuleList.add(module);
                        }
                        // 遍历主板块
                        for (int index = 0; index < baseListDatas.size(); index++) {
                            // 添加广告
                            if(index == 2 && advertsData2 != null && advertsData2.list != null && advertsData2.list.list != null) {
                                ChoinessModule module = new ChoinessModule();
                                module.classId = isMaleTab ? AppConstants.maleIdKeys.get(5) : AppConstants.femaleIdKeys.get(5);
                                module.type = AppConstants.idToSectionType.get(module.classId);
                                module.adList = advertsData2.list.list;
                                homeModuleList.add(module);
                            }

                            // 添加主板块
                            if(baseListDatas.get(index) != null && baseListDatas.get(index).list != null && baseListDatas.get(index).list.list != null) {
                                ChoinessModule module = new ChoinessModule();
                                // Index 0 to 3 matches the key position because baseListDatas was
                                // filled in the same order the book requests were zipped.
                                module.classId = isMaleTab ? AppConstants.maleIdKeys.get(index) : AppConstants.femaleIdKeys.get(index);
                                module.name = AppConstants.idToTitleMap.get(module.classId);
                                module.type = AppConstants.idToSectionType.get(module.classId);
                                module.recommendList = baseListDatas.get(index).list.list;
                                homeModuleList.add(module);
                            }
                        }

                        // An empty result is not written to the repository; only a list with at
                        // least one module is saved for this tab.
                        if(homeModuleList.size() != 0) {
                            ChoiceModuleRepository.getInstance().saveChoiceModules(homeModuleList, isMaleTab);
                        }

                        return homeModuleList;
                    }
                }
        );
    }

    private static class HomeModuleServiceHolder {
        private static final HomeModuleService INSTANCE = new HomeModuleService();
    }

}
