package com.telsario.boxrd.model.api;

import b.a.h_2;

import c.ad;

import com.telsario.boxrd.model.bean.Adverts;
import com.telsario.boxrd.model.bean.RecommendBooks;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;

import e.c.t;
import e.c.x;

public interface AdvertApi
{
    /**
     * Ads are chosen by ClassId alone, with no user or paging arguments.
     */
    @e.c.f_2(a = "Product/Ad/List.aspx")
    h_2<BaseListData<Adverts>> getAdverts(@t(a = "ClassId") String classId);

    @e.c.f_2(a = "Product/Recommend/List.aspx")
    h_2<BaseListData<RecommendBooks>> getRecommendBooks(@t(a = "UN") String userName,
                                                          @t(a = "ClassId") String classId,
                                                          @t(a = "Sort") String sort,
                                                          @t(a = "PageIndex") int pageIndex,
                                                          @t(a = "PageSize") int pageSize);

    /**
     * The only method with no fixed path; the whole address comes from url.
     */
    @e.c.f_2
    b.a.c_2<ad> downloadUrl(@x String url);
}
