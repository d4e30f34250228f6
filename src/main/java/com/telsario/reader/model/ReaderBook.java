/*
 * Holds a book's author, title, fee fields, chapter code range and comment count as plain get and
 * set pairs; only the comment count is converted on the way in.
 */
package com.telsario.reader.model;

/**
 * The book as the reader sees it.
 */
public class ReaderBook {
    private String author;
    private String bookId;
    private String bookTitle;
    private String feeType;
    private String totalFee;
    /**
     * Lowest and highest chapter codes, stored as given with no check that the minimum is not
     * above the maximum.
     */
    private int minChapterCode;
    private int maxChapterCode;
    private int commentCount;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public int getMinChapterCode() {
        return minChapterCode;
    }

    public void setMinChapterCode(int minChapterCode) {
        this.minChapterCode = minChapterCode;
    }

    public int getMaxChapterCode() {
        return maxChapterCode;
    }

    public void setMaxChapterCode(int maxChapterCode) {
        this.maxChapterCode = maxChapterCode;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /** The server sends the count as text; anything that is not a number counts as 0. */
    public void setCommentCount(String commentCount) {
        try {
            // Surrounding spaces are trimmed first, so " 12 " gives 12; a null argument throws
            // NullPointerException and a value past int range such as "3000000000" throws
            // NumberFormatException, both caught below as 0.
            this.commentCount = Integer.parseInt(commentCount.trim());
        } catch (RuntimeException e) {
            this.commentCount = 0;
        }
    }
}
