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
        void preloadPreviousChapter(String chapterCode);

        /**
         * 加载书签列表
         */
        void loadBookMarks();

        /**
         * 得到封面章节
         */
        ReadChapter getCoverChapter();

        /**
         * 得到第一章节
         */
        ReadChapter getFirstChapter();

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
         * 打开章节
         */
        void openChapter(String chapterCode, boolean isLatest);

        /**
         * 删除书签
         */
        void deleteBookMark(Long markId);

        /**
         * 重新加载章节（"加载失败，点击重试"）
         */
        void retryLoadChapter(String chapterCode, String title, boolean refresh);
    }
}
