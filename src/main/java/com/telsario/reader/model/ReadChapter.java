/*
 * Describes one readable chapter: its identifiers, position range, fee, free and read state,
 * update times, local cache path and text. The free and read flags are kept as strings and count
 * as true only when equal to "yes". Fees are kept as strings and parsed when read. A placeholder
 * chapter with code -1000 is made by getErrorChapter and recognised by isErrorChapter.
 */
package com.telsario.reader.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 阅读章节
 *
 */
public class ReadChapter implements Serializable {

    /**
     * Public and non-final static, shared by every instance, so any assignment changes it for all
     * callers.
     */
    public static String BOOKCOVERCODE = "-1";
    private int position;//章节位置
    private int endPosition;//章节结束位置
    private String chapterId;
    private String chapterName;
    private String chapterCode;
    private String isFree;
    private String isRead;
    private String novelId;

    private String fee;
    private String rebateFee;// 章节已返红利

    private boolean isUndercarriage = false;// 是否下架
    private String readPath;//本地缓存的路径

    private String preUpdateTime;
    private String updateTime;
    private String content;//文本内容

    public ReadChapter() {
    }

    /**
     * Full constructor; fee, rebateFee, the update times, read path and content stay null, and
     * isUndercarriage stays false, until set.
     */
    public ReadChapter(String chapterId, String chapterName, String chapterCode, String isFree, String isRead, String novelId, int position, int endPosition) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterCode = chapterCode;
        this.isFree = isFree;
        this.isRead = isRead;
        this.novelId = novelId;
        this.position = position;
        this.endPosition = endPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Null, or any text other than "yes" such as "no" or "YES", reads as false.
     */
    public boolean isRead() {
        return "yes".equals(isRead);
    }


    public boolean isFree() {
        return "yes".equals(isFree);
    }

    /**
     * 判断是否更新
     */
    public boolean isUpdate() {
        // An empty or null previous time leaves nothing to compare against, so the chapter is not
        // treated as updated. Otherwise any difference from updateTime counts as an update.
        if (TextUtils.isEmpty(preUpdateTime)) return false;
        return !updateTime.equals(preUpdateTime);
    }

    /**
     * 默认章节
     */
    public static ReadChapter getErrorChapter() {
        // Only chapterCode is set; every other field stays at its default.
        ReadChapter chapter = new ReadChapter();
        chapter.setChapterCode("-1000");
        return chapter;
    }

    /**
     * 是否是加载的默认章节
     */
    public boolean isErrorChapter() {
        if (this == null) return true;
        return chapterCode.equals("-1000");
    }

    public String getNovelId() {
        return novelId;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getChapterCode() {
        return chapterCode;
    }

    public void setChapterCode(String chapterCode) {
        this.chapterCode = chapterCode;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    /**
     * Empty, null or non-numeric fee text yields 0, so "12" gives 12 and "free" gives 0.
     */
    public int getFee() {
        try {
            if (TextUtils.isEmpty(fee)) return 0;
            return Integer.parseInt(fee);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setFee(String fee) {
        this.fee = fee;
    }


    public boolean isUndercarriage() {
        return isUndercarriage;
    }

    public void setUndercarriage(boolean undercarriage) {
        isUndercarriage = undercarriage;
    }


    public String getReadPath() {
        return readPath;
    }

    public void setReadPath(String readPath) {
        this.readPath = readPath;
    }

    public String getPreUpdateTime() {
        return preUpdateTime;
    }

    public void setPreUpdateTime(String preUpdateTime) {
        this.preUpdateTime = preUpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getRebateFee() {
        // Unlike getFee, only empty text maps to 0; a non-numeric value lets the parse exception
        // reach the caller.
        if (TextUtils.isEmpty(rebateFee)) return 0;
        return Integer.parseInt(rebateFee);
    }

    public void setRebateFee(String rebateFee) {
        this.rebateFee = rebateFee;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    /**
     * Stored as int and widened to long on return.
     */
    public long getEndPosition() {
        return endPosition;
    }
}
