package com.telsario.boxrd.model.api;

import b.a.h_2;

import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.ChapterRange;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.boxrd.model.bean.UpdateCheck;
import com.telsario.boxrd.model.bean.gsonData.BaseDetailData;
import com.telsario.boxrd.model.bean.gsonData.BaseListData;
import com.telsario.boxrd.model.bean.gsonData.BookChapterData;
import com.telsario.boxrd.model.bean.gsonData.BookDetailData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;

import e.c.o;
import e.c.t;
import e.c.u;

import java.util.Map;

/**
 * Each method binds one server path. Keep key strings exactly as written, since casing differs
 * between calls (novelid and NovelId, jsondata and JsonData).
 */
public interface BookApi
{
    /**
     * 获取搜索热词
     */
    @e.c.f_2(a = "Product/HotSearch/List.aspx")
    h_2<BaseListData<Search>> searchHotWords(
            @t(a = "PageIndex") int pageIndex,
            @t(a = "PageSize") int pageSize);

    @e.c.f_2(a = "Product/Chapter/Range.aspx")
    h_2<BaseDetailData<ChapterRange>> getChapterRange(@t(a = "NovelId") String novelId);

    /**
     * Shares its path with searchBooksByParams but fixes the keys to Keyword, PageIndex and
     * PageSize.
     */
    @e.c.f_2(a = "Product/List.aspx")
    h_2<BaseListData<Books>> searchBooks(@t(a = "Keyword") String keyword,
                                         @t(a = "PageIndex") int pageIndex,
                                         @t(a = "PageSize") int pageSize);

    @e.c.f_2(a = "Product/Detail.aspx")
    h_2<BookDetailData> getBookDetail(@t(a = "UN") String userName,
                                       @t(a = "novelid") String novelid);

    @e.c.f_2(a = "Product/Chapter/List.aspx")
    h_2<BaseListData<Chapter>> getChapterList(@t(a = "NovelId") String novelId,
                                              @t(a = "Sort") String sort,
                                              @t(a = "PageIndex") int pageIndex,
                                              @t(a = "PageSize") int pageSize);
    /**
     * 获取赠送在线书籍
     */
    @e.c.f_2(a = "/User/Push/Present/Online.aspx")
    h_2<ResultData> presentOnline(@t(a = "UN") String userName,
                                    @t(a = "NovelId") String novelId,
                                    @t(a = "PushId") String pushId,
                                    @t(a = "ChapterCode") String chapterCode
                                  );

    /**
     * Same path as searchBooks, but every key comes from the map, so the caller adds paging keys
     * if wanted.
     */
    @e.c.f_2(a = "Product/List.aspx")
    h_2<BaseListData<Books>> searchBooksByParams(@u Map<String, String> params);

    @o(a = "User/Bookmark/List.aspx")
    h_2<BaseListData<Books>> getBookmarks(@t(a = "UN") String userName,
                                          @t(a = "PageIndex") int pageIndex,
                                          @t(a = "PageSize") int pageSize);

    @o(a = "User/Bookmark/Add.aspx")
    h_2<ResultData> addBookmark(@t(a = "UN") String userName,
                                    @t(a = "JsonData") String jsonData);

    /**
     * Date is passed as a plain string; its format is set by the caller.
     */
    @e.c.f_2(a = "Product/CheckList.aspx")
    h_2<BaseListData<UpdateCheck>> getUpdateCheck(@t(a = "UN") String userName,
                                                  @t(a = "Date") String date,
                                                  @t(a = "PageIndex") int pageIndex,
                                                  @t(a = "PageSize") int pageSize);
    /**
     * The options map supplies every key, as with orderChapter and orderNovel.
     */
    @e.c.f_2(a = "Product/Chapter/Content.aspx")
    h_2<BookChapterData> getChapterContent(@u Map<String, String> options);

    /**
     * The key is lowercase jsondata here, while addBookmark uses JsonData.
     */
    @o(a = "User/Bookmark/Delete.aspx")
    h_2<ResultData> deleteBookmark(@t(a = "UN") String userName,
                                   @t(a = "jsondata") String bookmarkJson);

    @e.c.f_2(a = "User/Order/Chapter.aspx")
    h_2<ResultData> orderChapter(@u Map<String, String> options);

    @e.c.f_2(a = "/User/Order/Novel.aspx")
    h_2<ResultData> orderNovel(@u Map<String, String> options);


}
