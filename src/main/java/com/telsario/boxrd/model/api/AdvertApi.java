/*
 * Declares Retrofit endpoints returning RxJava streams for adverts and paged, sorted book
 * recommendations by class id, plus a raw download.
 */
package com.telsario.boxrd.model.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import com.telsario.boxrd.model.bean.Adverts;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AdvertApi
{
    @GET("Product/Ad/List.aspx")
    Observable<BaseListData<Adverts>> getAdverts(@Query("ClassId") String classId);

    @GET("Product/Recommend/List.aspx")
    Observable<BaseListData<RecommendBooks>> getRecommendBooks(@Query("UN") String userName,
                                                          @Query("ClassId") String classId,
                                                          @Query("Sort") String sort,
                                                          @Query("PageIndex") int pageIndex,
                                                          @Query("PageSize") int pageSize);

    @GET
    io.reactivex.Flowable<ResponseBody> downloadUrl(@Url String url);
}
