package com.telsario.boxrd.model.api;

import b.a.h_2;

import com.telsario.boxrd.model.bean.Prop;
import com.telsario.boxrd.model.bean.Reward;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;

import e.c.t;

public interface PropsApi
{
    /**
     * Takes no arguments, so the whole props list comes back in one call.
     */
    @e.c.f_2(a = "Product/Props/List.aspx")
    h_2<BaseListData<Prop>> getProps();

    /**
     * Takes no user name, unlike getNovelRank.
     */
    @e.c.f_2(a = "Rank/Author/List.aspx")
    h_2<BaseListData<Reward>> getAuthorRank(@t(a = "AuthorId") String authorId,
                                            @t(a = "PageIndex") int pageIndex,
                                            @t(a = "PageSize") int pageSize);

    @e.c.f_2(a = "Rank/Novel/List.aspx")
    h_2<BaseListData<Reward>> getNovelRank(@t(a = "UN") String userName,
                                           @t(a = "NovelId") String novelId,
                                           @t(a = "PageIndex") int pageIndex,
                                           @t(a = "PageSize") int pageSize);

    /**
     * PropsCount is passed as a String, so callers convert the number themselves.
     */
    @e.c.f_2(a = "User/Order/Present.aspx")
    h_2<ResultData> presentProp(@t(a = "UN") String userName,
                                  @t(a = "PropsId") String propsId,
                                  @t(a = "NovelId") String novelId,
                                  @t(a = "Tag") String tag,
                                  @t(a = "PropsCount") String propsCount);
}
