/*
 * Declares Retrofit endpoints for searching books, reading details and chapters, keeping bookmarks
 * and ordering chapters or novels, each returning an RxJava Observable of the parsed reply. Every
 * argument goes out as a URL query parameter, the POST calls included, so those requests carry no
 * form or JSON body. Paged lists take PageIndex and PageSize, and UN carries the user name.
 */
package com.telsario.boxrd.model.api;

import io.reactivex.Observable;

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

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface BookApi
{
    /**
     * 获取搜索热词
     */
    @GET("Product/HotSearch/List.aspx")
    Observable<BaseListData<Search>> searchHotWords(
            @Query("PageIndex") int pageIndex,
            @Query("PageSize") int pageSize);

    @GET("Product/Chapter/Range.aspx")
    Observable<BaseDetailData<ChapterRange>> getChapterRange(@Query("NovelId") String novelId);

    @GET("Product/List.aspx")
    Observable<BaseListData<Books>> searchBooks(@Query("Keyword") String keyword,
                                         @Query("PageIndex") int pageIndex,
                                         @Query("PageSize") int pageSize);

    /**
     * Query names go out exactly as written; this call uses lower-case novelid where the chapter
     * calls use NovelId.
     */
    @GET("Product/Detail.aspx")
    Observable<BookDetailData> getBookDetail(@Query("UN") String userName,
                                       @Query("novelid") String novelid);

    @GET("Product/Chapter/List.aspx")
    Observable<BaseListData<Chapter>> getChapterList(@Query("NovelId") String novelId,
                                              @Query("Sort") String sort,
                                              @Query("PageIndex") int pageIndex,
                                              @Query("PageSize") int pageSize);
    /**
     * 获取赠送在线书籍
     */
    @GET("/User/Push/Present/Online.aspx")
    Observable<ResultData> presentOnline(@Query("UN") String userName,
                                    @Query("NovelId") String novelId,
                                    @Query("PushId") String pushId,
                                    @Query("ChapterCode") String chapterCode
                                  );

    /**
     * Hits the same path as searchBooks, but the caller picks every parameter name and value, so
     * the map must use the names the server reads.
     */
    @GET("Product/List.aspx")
    Observable<BaseListData<Books>> searchBooksByParams(@QueryMap Map<String, String> params);

    @POST("User/Bookmark/List.aspx")
    Observable<BaseListData<Books>> getBookmarks(@Query("UN") String userName,
                                          @Query("PageIndex") int pageIndex,
                                          @Query("PageSize") int pageSize);

    @POST("User/Bookmark/Add.aspx")
    Observable<ResultData> addBookmark(@Query("UN") String userName,
                                    @Query("JsonData") String jsonData);

    @GET("Product/CheckList.aspx")
    Observable<BaseListData<UpdateCheck>> getUpdateCheck(@Query("UN") String userName,
                                                  @Query("Date") String date,
                                                  @Query("PageIndex") int pageIndex,
                                                  @Query("PageSize") int pageSize);
    /**
     * Each map entry becomes one query parameter; Retrofit rejects a null key or value in the map.
     */
    @GET("Product/Chapter/Content.aspx")
    Observable<BookChapterData> getChapterContent(@QueryMap Map<String, String> options);

    @POST("User/Bookmark/Delete.aspx")
    Observable<ResultData> deleteBookmark(@Query("UN") String userName,
                                   @Query("jsondata") String bookmarkJson);

    @GET("User/Order/Chapter.aspx")
    Observable<ResultData> orderChapter(@QueryMap Map<String, String> options);

    /**
     * Like presentOnline, the leading slash resolves from the host root rather than under the base
     * URL path.
     */
    @GET("/User/Order/Novel.aspx")
    Observable<ResultData> orderNovel(@QueryMap Map<String, String> options);


}
