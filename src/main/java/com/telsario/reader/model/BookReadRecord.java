package com.telsario.reader.model;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * 用户阅读记录
 *
 */
public class BookReadRecord extends SugarRecord implements Serializable {
    public String novelId = "";
    public int chapterCode = 0;
    public String chapterName = "";
    public int position = 0;
    /**
     * Defaults to the text "0", not null or empty.
     */
    public String userId = "0";
    /**
     * Also defaults to the text "0" rather than null.
     */
    public String addTime = "0";
    public int byteLength ;
    public String lastReadTime;
    /**
     * The app's BookReadRecord (boxrd.model.bean) shares this Sugar table and adds these columns.
     * They are held here so the table has them whichever class makes it, and a saved record keeps
     * the app's values.
     */
    public String title;
    public String smallCover;
    public String thumbCover;
    public String largeCover;
    public String author;
    public String updateStatus;
    public String lastChapterName;
    public String lastChapterCode;
    public int chapterTotal;

}
