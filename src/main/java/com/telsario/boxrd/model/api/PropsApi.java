/*
 * Declares Retrofit endpoints for props: the prop list, paged reward rankings by author or by
 * novel, and sending props to a novel, each returning an RxJava Observable with every argument as
 * a query parameter.
 */
package com.telsario.boxrd.model.api;

import io.reactivex.Observable;

import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PropsApi
{
    @GET("Product/Props/List.aspx")
    Observable<BaseListData<Prop>> getProps();

    @GET("Rank/Author/List.aspx")
    Observable<BaseListData<Reward>> getAuthorRank(@Query("AuthorId") String authorId,
                                            @Query("PageIndex") int pageIndex,
                                            @Query("PageSize") int pageSize);

    /**
     * Unlike getAuthorRank, the novel ranking also sends the user name.
     */
    @GET("Rank/Novel/List.aspx")
    Observable<BaseListData<Reward>> getNovelRank(@Query("UN") String userName,
                                           @Query("NovelId") String novelId,
                                           @Query("PageIndex") int pageIndex,
                                           @Query("PageSize") int pageSize);

    /**
     * PropsCount is a String, so the caller formats the number, e.g. "5"; any null argument is
     * left out of the URL by Retrofit.
     */
    @GET("User/Order/Present.aspx")
    Observable<ResultData> presentProp(@Query("UN") String userName,
                                  @Query("PropsId") String propsId,
                                  @Query("NovelId") String novelId,
                                  @Query("Tag") String tag,
                                  @Query("PropsCount") String propsCount);
}
