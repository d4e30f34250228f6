/*
 * A Sugar ORM record that holds the part of a book the detail view stores: identity, cover,
 * author, pricing fields and the chapter-code range. toBook and Books.toBookDetail copy the same
 * twelve fields in opposite directions, so a round trip keeps those values and drops every other
 * Books field.
 */
package com.telsario.boxrd.model.bean;

import com.orm.SugarRecord;

public class BookDetail extends SugarRecord {

    public int maxChapterCode = 0;
    public int minChapterCode = 0;
    public String lastChapterName = "";
    public String lastChapterCode = "";
    public String bookId;
    public String bookTitle;
    public String smallCover;
    public String author;
    //扣点
    public String totalFee;
    //是否免费
    public String feeType;
    //扣点/千字
    public String chapterWordsizePrice;
    public String commentCount;

    public BookDetail () {
        super();
    }

    /**
     * Builds a new Books on each call. Every field outside the twelve copied here stays null, 0 or
     * false in the result.
     */
    public Books toBook () {
        Books book = new Books();
        book.bookId = this.bookId;
        book.bookTitle = this.bookTitle;
        book.smallCover = this.smallCover;
        book.author = this.author;
        book.commentCount = this.commentCount;
        book.feeType = this.feeType;
        book.totalFee = this.totalFee;
        book.chapterWordsizePrice = this.chapterWordsizePrice;
        book.maxChapterCode = this.maxChapterCode;
        book.minChapterCode = this.minChapterCode;
        book.lastChapterName = this.lastChapterName;
        book.lastChapterCode = this.lastChapterCode;
        return book;
    }

}
