/*
 * Caches the home-page choice modules as a Gson JSON string in ConfigPrefs, keyed by the isGirl
 * value, and reads them back as an Observable. RecommendRepository places this cached read ahead
 * of its network fetch.
 */
package com.telsario.boxrd.model.remote.repo;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsario.boxrd.model.bean.ChoinessModule;
import com.telsario.boxrd.model.local.ConfigPrefs;

import java.util.List;

/**
 * 精选模块仓库
 */
public class ChoiceModuleRepository {

    public static ChoiceModuleRepository getInstance(){
        return ChoiceModuleRepositoryHolder.INSTANCE;
    }

    public void saveChoiceModules(List<ChoinessModule> modules, boolean isGirl) {
        // The whole list is serialised into one string for the isGirl slot given.
        String jsonStr = new Gson().toJson(modules);
        ConfigPrefs.getInstance().saveChoicenessData(jsonStr, isGirl);
    }

    public Observable<List<ChoinessModule>> loadCachedModules(String userId, boolean isGirl) {
        // The stored string is read when this method is called, not when the Observable is
        // subscribed; an empty string emits nothing and just completes.
        return Observable.just(ConfigPrefs.getInstance().getChoicenessData(isGirl))
                .flatMap(new Function<String, ObservableSource<List<ChoinessModule>>>() {
                    @Override
                    public ObservableSource<List<ChoinessModule>> apply(String s) throws Exception {
                        if (TextUtils.isEmpty(s)) {
                            return Observable.empty();
                        } else {
                            // The TypeToken keeps the List element type, so Gson builds
                            // ChoinessModule objects.
                            return Observable.just((List<ChoinessModule>) new Gson().fromJson(s, new TypeToken<List<ChoinessModule>>() {}.getType()));
                        }
                    }
                });
    }

    private static class ChoiceModuleRepositoryHolder {
        private static final ChoiceModuleRepository INSTANCE = new ChoiceModuleRepository();
    }

}
