/*
 * Declares one Retrofit call that checks the app version and yields the parsed VersonData as an
 * Observable.
 */
package com.telsario.boxrd.model.api;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.gsonData.VersonData;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VersionApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path on
     * the base URL; all values go as query parameters even though the method is POST.
     */
    @POST("/User/VersionCheckNoUser.aspx")
    Observable<VersonData> checkVersionNoUser(
            @Query("UN") String UN,
            @Query("Platform") String Platform,
            @Query("Token") String Token,
            @Query("UnionId") String UnionId,
            @Query("OpenId") String OpenId
    );
}
