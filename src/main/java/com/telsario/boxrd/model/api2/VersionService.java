/*
 * Singleton that checks for an app update. It passes channel, package name, version, location and
 * device id to VersionApi.checkVersionNoUser, which takes no account id, and returns its
 * Observable unchanged.
 */
package com.telsario.boxrd.model.api2;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.model.api.VersionApi;
import com.telsario.boxrd.network.RetrofitClient;

public class VersionService {

    private VersionApi versionApi = RetrofitClient.getInstance().create(VersionApi.class);

    private VersionService() {
    }

    public static VersionService getInstance() {
        return VersionService.VersionServiceHolder.INSTANCE;
    }

    public Observable<VersonData> checkVersion(String channel, String packageName, String version, String location, String deviceId) {
        return versionApi.checkVersionNoUser(channel, packageName, version, location, deviceId);
    }

    private static class VersionServiceHolder {
        private static final VersionService INSTANCE = new VersionService();
    }

}
