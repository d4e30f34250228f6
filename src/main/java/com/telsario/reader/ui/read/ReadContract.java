package com.telsario.reader.ui.read;

import com.telsario.reader.model.BooksMarkLocal;
import com.telsario.reader.model.ChapterCache;
import com.telsario.reader.model.ReadChapter;

import java.util.List;

public class ReadContract {

    /**
     * Calls the presenter makes on the reading screen to show chapters, catalog, bookmarks and
     * messages.
     */
    public interface View2 {
        /**
         * 获取图书id
         */
        String getBookId();

        /**
         * 获取章节缓存
         *
         * @param chapterCode 章节代码
         */
        ChapterCache getChapterCache(String chapterCode);

        /**
         * 显示章节
         *
         * @param chapterCode 章节代码
         * @param chapter     章节
         */
        void showChapter(String chapterCode, ReadChapter chapter);

        /**
         * 显示图书章节列表
         *
         */
        void showCatalog();

        /**
         * 显示章节内容
         *
         * @param chapterCode 章节代码
         * @param text        文本
         */
        void showChapterContent(String chapterCode, String text);


        /**
         * 显示章节下载
         *
         * @param chapterCode 章节代码
         */
        void showChapterDownload(String chapterCode, String title, boolean refresh);

        /**
         * 获取相邻章节
         *
         * @param direction "next" for the chapter after code, "" for the one before
         * @param code      章节编号
         */
        void fetchChapter(String direction, String code);

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 显示空
         */
        void showEmpty();

        /**
         * 得到章节列表
         */
        List<ReadChapter> getChapterList();

        /**
         * 显示书签列表
         */
        void showBookMarks(List<BooksMarkLocal> bookMarks);

    }

    /**
     * Reading actions the screen asks for. release ends the presenter's use.
     */
    public interface Presenter {
        void openBook(String novelId);

        /**
         * 重新加载章节列表
         */
        void reloadChapters();

        /**
         * 得到章节前一个
         */
        ReadChapter getPreviousChapter();

        /**
         * 得到下一章节
         */
        ReadChapter getNextChapter();

        /**
         * 缓存章节
         *
         * @param chapterCode 章节代码
         */
        void cacheChapter(String chapterCode);

        /**
         * 删除章节缓存
         */
        void deleteChapterCache(String chapterCode);

        /**
         * 保存书进度
         *
         * @param chapterCode 章节代码
         */
        void saveReadProgress(String bookId, String chapterCode, boolean isLocal);

        /**
         * 释放资源
         */
        void release();

        /**
         * 得到章节
         *
         * @param chapterCode 章节代码
         * @param isDownload  是否下载
         * @return {@link ReadChapter}
         */
        ReadChapter getChapter(String chapterCode, boolean isDownload);

        /**
         * 下载章节
         *
         * @param chapterCode 章节代码
         */
        void downloadChapter(String chapterCode);

        /**
         * 设置章节锁定
         */
        void setChapterLocked(String chapterCode, boolean locked);

        /**
         * Boxed Long, so null can be passed. MoreActivity's values are -1 for system, -2 for
         * always on, or milliseconds.
         */
        void setScreenOffTime(Long time);

        /**
         * 重新加载章节（"加载失败，点击重试"）
         */
        void retryLoadChapter(String chapterCode, String title, boolean refresh);
    }
}
