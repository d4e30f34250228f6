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

}
