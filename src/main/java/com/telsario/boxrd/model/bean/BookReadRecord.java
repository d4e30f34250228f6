/*
 * A reading-progress record for one novel: where reading stopped (chapter code and offset),
 * display data and the newest chapter. Gson fills it as the element type of
 * UserService.listReadRecords, Books holds one in readRecordChapter, and Sugar ORM can store it.
 */
package com.telsario.boxrd.model.bean;

import com.orm.SugarRecord;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookReadRecord extends SugarRecord implements Serializable {

    @SerializedName("novelid")
    public String novelId; //小说ID
    @SerializedName("chapter_name")
    public String chapterName; //章节名
    @SerializedName("chapter_code")
    public int chapterCode; //章节编码
    @SerializedName("position")
    public int position; //阅读偏移位置
    @SerializedName("title")
    public String title; //小说标题
    @SerializedName("small_cover")
    public String smallCover; //小（正方形）封面
    @SerializedName("thumb_cover")
    public String thumbCover; //小（长方形）封面
    @SerializedName("large_cover")
    public String largeCover; //大（正方形）封面
    @SerializedName("lastreadtime")
    public String lastReadTime; //最后阅读时间：年-月-日 小时：分钟：秒
    @SerializedName("author")
    public String author; //作者
    @SerializedName("updatestatus")
    public String updateStatus; //0 为更新中，1为完本
    @SerializedName("recentchapter_name")
    public String lastChapterName = ""; //最新章节名
    @SerializedName("recentchapter_code")
    public String lastChapterCode = ""; //最新章节编码
    @SerializedName("chapter_total")
    public int chapterTotal; //总章节数
    /**
     * userId and addTime have no SerializedName, so Gson reads them from keys with the same names.
     * When those keys are absent, both keep the string "0".
     */
    public String userId = "0";
    public String addTime = "0";

    public int byteLength;//总字数

}
