/*
 * Records a chapter cached for a user and novel, stored by Sugar ORM. It can be turned into a
 * ReadChapter marked "yes" as read, so that chapter's isRead() returns true.
 */
package com.telsario.reader.model;

import com.orm.SugarRecord;

/**
 * 已缓存的章节
 *
 */
public class ChapterCache extends SugarRecord {

    public String chapterId;
    public String chapterName;
    public String chapterCode;
    public String novelId;
    public String userId;

    /*
    * 将缓存的章节转换成章节阅读
    * */
    public ReadChapter toChapter() {
        ReadChapter chapter = new ReadChapter();
        chapter.setChapterName(chapterName);
        chapter.setChapterCode(chapterCode);
        chapter.setChapterId(chapterId);
        chapter.setNovelId(novelId);
        chapter.setIsRead("yes");
        return chapter;
    }
}
