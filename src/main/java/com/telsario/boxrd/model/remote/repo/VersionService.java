/*
 * Runs the version check through the remote VersionService singleton and maps the response. The
 * only check is for a null response, so any non-null body reaches the subscriber unchanged,
 * whatever status it holds. The shared instance is created on first use through a holder class.
 */
package com.telsario.boxrd.model.remote.repo;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.gsonData.VersonData;
import com.telsario.boxrd.network.ApiException;

import io.reactivex.functions.Function;

public class VersionService {

    public static VersionService getInstance () {
        return VersionServiceHolder.INSTANCE;
    }

    public Observable<VersonData> fetchVersion (String whichStyle, String subStyle, String clientVersion, String serVice, String opt) {
        return com.telsario.boxrd.model.api2.VersionService.getInstance().checkVersion(whichStyle, subStyle, clientVersion, serVice, opt).map(new Function<VersonData, VersonData>() {
            @Override
            public VersonData apply (VersonData versonData) throws Exception {
                // Only null is rejected, with ApiException("9999", "网络错误"); there is no retCode
                // check, so the caller has to read the status itself.
                if (versonData == null) {
                    throw new ApiException("9999", "网络错误");
                }
                return versonData;
            }
        });
    }

    private static class VersionServiceHolder {
        private static final VersionService INSTANCE = new VersionService();
    }

}
