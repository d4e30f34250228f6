package com.telsario.reader.model;

/**
 * The book facts the reader shows: cover title and author, fee page and first/last chapter.
 */
public class ReaderBook {
    private String bookId;
    private String bookTitle;
    private String author;
    private String feeType;
    private String totalFee;
    private int minChapterCode;
    private int maxChapterCode;
    private String commentCount;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    /**
     * The count arrives as text from the server; a missing or non-numeric value counts as 0.
     */
    public int getCommentCount() {
        try {
            return Integer.parseInt(commentCount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
}
