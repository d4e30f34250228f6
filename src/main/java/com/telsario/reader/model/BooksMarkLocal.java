/*
 * Stores a bookmark for a locally held chapter as a Sugar ORM record, with each field mapped by
 * @Column to a column of the same camel-case name. A bookmark marks its spot either by one start
 * offset or by paragraph, element and character indices. Each constructor fills only one of these
 * schemes and leaves the other fields at 0. Both stamp addTime with the current time in
 * milliseconds as a string.
 */
package com.telsario.reader.model;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * 本地章节的书签table
 */
public class BooksMarkLocal extends SugarRecord {

    @Column(name = "userId")
    public String userId;// 用户ID
    @Column(name = "bookId")
    public String bookId;// 书籍ID
    @Column(name = "chapterCode")
    public String chapterCode;// 章节编号
    @Column(name = "chapterName")
    public String chapterName;// 章节名称
    @Column(name = "chapterContent")
    public String chapterContent;// 章节内容
    @Column(name = "addTime")
    public String addTime;// 添加时间（毫秒）
    @Column(name = "wordSize")
    public int wordSize;

    @Column(name = "startPosition")
    public int startPosition = 0;//书签的开始位置

    /**
     * 书签的位置记录
     */
    @Column(name = "paragraphIndex")
    public int paragraphIndex = 0;  //当前正在读的段落序号
    @Column(name = "elementIndex")
    public int elementIndex = 0;
    @Column(name = "charIndex")
    public int charIndex = 0;
    @Column(name = "currentPage")
    public int currentPage = 0;  //当前页号


    /**
     * Empty constructor, which Sugar needs to build instances when loading rows.
     */
    public BooksMarkLocal() {
    }


    public BooksMarkLocal(String userId, String bookId, String chapterCode,
                          String chapterName, String chapterContent, int wordSize, int startPosition) {
        super();
        this.userId = userId;
        this.bookId = bookId;
        this.chapterCode = chapterCode;
        this.chapterName = chapterName;
        this.chapterContent = chapterContent;
        this.addTime = "" + System.currentTimeMillis();
        this.wordSize = wordSize;
        this.startPosition = startPosition;
    }

    /**
     * Index-based form: the leadByte argument is stored in charIndex, while startPosition and
     * currentPage keep their default of 0.
     */
    public BooksMarkLocal(String userId, String bookId, String chapterCode,
                          String chapterName, String chapterContent, int wordSize,
                          int paragraphId, int elementId, int leadByte) {
        super();
        this.userId = userId;
        this.bookId = bookId;
        this.chapterCode = chapterCode;
        this.chapterName = chapterName;
        this.chapterContent = chapterContent;
        this.addTime = "" + System.currentTimeMillis();
        this.wordSize = wordSize;
        this.paragraphIndex = paragraphId;
        this.elementIndex = elementId;
        this.charIndex = leadByte;
    }

}
