/*
 * The main book model. Gson fills it from several server responses, and it converts to the other
 * book types: BookShelf builds itself from a Books and converts back, toBookDetail and
 * BookDetail.toBook swap a twelve-field subset, and toReaderBook passes eight values to the reader
 * module. It implements Serializable, so Java serialization can write it, but its field types must
 * be serializable as well.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;
import com.telsario.reader.model.ReaderBook;

import java.io.Serializable;
import java.util.List;

public class Books implements Serializable {

    /**
     * These two fields and isUpdate have no SerializedName, so Gson fills them only from keys with
     * the same names and otherwise leaves 0. The conversions copy them as they are.
     */
    public int maxChapterCode = 0;
    public int minChapterCode = 0;
    public int isUpdate = 0;  //是否更新
    //------书基本属性------
    @SerializedName(value = "id", alternate = "novelid")
    public String bookId;             //小说ID
    /**
     * With alternate names, Gson fills bookId from either "id" or "novelid" and bookTitle from
     * either "title" or "novelname". That lets one class parse responses that use either naming.
     * Serialization always writes the primary names.
     */
    @SerializedName(value = "title", alternate = "novelname")
    public String bookTitle;            //小说标题
    @SerializedName("large_cover")
    public String largeCover;       //大（正方形）封面
    @SerializedName("small_cover")
    public String smallCover;       //小（正方形）封面
    @SerializedName("thumb_cover")
    public String thumbCover;       //小（长方形）封面
    @SerializedName("classid")
    public String classId;          //分类id
    @SerializedName("classname")
    public String className;        //分类名
    public String author;           //作者
    public String tags;             //标签
    @SerializedName("shortdesc")
    public String shortDesc;        //短简介
    @SerializedName("longdesc")
    public String longDesc;         //长简介
    @SerializedName("updatestatus")
    public String updateStatus;     //更新状态,0更新中,1完本
    public String hits;             //点击数
    @SerializedName("comment_count")
    public String commentCount;         //评论数
    @SerializedName("fav_count")
    public String favCount;          //收藏数
    @SerializedName("download_count")
    public String downloadCount;        //下载数
    @SerializedName("chapter_total")
    public int chapterTotal;         //章节总数
    @SerializedName("chapter_count")
    public int chapterCount;         //章节数
    @SerializedName("free_chapter_count")
    public int freeChapterCount;     //免费章节数
    @SerializedName("feetype")
    public String feeType;          //是否免费：0收费，1免费
    /**
     * The JSON key "fee" maps to totalFee; a different "chapter_fee" key fills chapterFee.
     */
    @SerializedName("fee")
    public String totalFee;          //作品总价格(用于全本购买)
    @SerializedName("chapter_fee")
    public String chapterFee;         //每章价格
    @SerializedName("file_chapter_position")
    public String fileChapterPosition;                  //文件的章节位置信息
    @SerializedName("file_chapter_title")
    public String fileChapterTitle;                     //文件的章节标题信息
    @SerializedName("lastchaptercode")
    public String lastChapterCode;   //上一次更新的章节编码
    @SerializedName("lastchaptername")
    public String lastChapterName;         //上一次更新的章节名
    @SerializedName("lastchapterupdatetime")
    public String lastChapterUpdateTime;    //上一次更新的章节更新时间
    @SerializedName("wordsize")
    public String wordSize;              //作品总字数
    @SerializedName("shortwordsize")
    public String shortWordSize;         //短字数，格式：X万，X千
    public String fid;              //下载的文件id
    @SerializedName("lastupdatetime")
    public String lastUpdateTime;     //最新更新时间
    @SerializedName("rewardfee")
    public String rewardFee;         //赏金
    @SerializedName("authorid")
    public String authorId;           //作者id
    @SerializedName("bookmark_status")
    public String bookMarkStatus;     //书签状态，如果小说存在书签或者已订购，填充1，否则填充0
    public String unit;               //论分/扣点 单位
    @SerializedName("chapter_wordsize_price")
    public String chapterWordsizePrice;  //论字价格，人民币，单位：分/千字
    @SerializedName("cp_name")
    public String cpName;             //区分内容提供方

    //------书相关------
    public String chapterId;              //当前阅读的章节ID
    public String chapterCode;            //当前阅读的章节编码
    /**
     * The reading offset is a String here, but BookReadRecord.position is an int, so moving a
     * value between the two needs a conversion.
     */
    @SerializedName("position")
    public String readPosition;           //阅读偏移位置
    public int chapterIndex;             //章节脚标
    /**
     * toBookDetail, toReaderBook and BookShelf.toBooks/setValue do not carry this field,
     * readRecordChapter, reading, isRecommend or commentListData.
     */
    public List<Chapter> chapterList;
    //最近阅读的章节记录
    public BookReadRecord readRecordChapter;
    //是否正在在连载
    public String reading;
    /**
     * The format must be yyyy-MM-dd HH:mm:ss. BookShelf.setValue parses it into sortTime, and any
     * other format leaves sortTime unchanged.
     */
    @SerializedName("recentreadtime")
    public String recentReadTime; //最后阅读时间:年-月-日 小时：分钟：秒
    /**
     * 推荐字段
     */
    public boolean isRecommend;

    public ListData<Comment> commentListData; //评论数据

    /**
     * Inverse of BookDetail.toBook over the same twelve fields. A null lastChapterName or
     * lastChapterCode here replaces the empty-string defaults that BookDetail starts with.
     */
    public BookDetail toBookDetail () {
        BookDetail bookDetail = new BookDetail();
        bookDetail.bookId = this.bookId;
        bookDetail.bookTitle = this.bookTitle;
        bookDetail.smallCover = this.smallCover;
        bookDetail.author = this.author;
        bookDetail.commentCount = this.commentCount;
        bookDetail.feeType = this.feeType;
        bookDetail.totalFee = this.totalFee;
        bookDetail.chapterWordsizePrice = this.chapterWordsizePrice;
        bookDetail.maxChapterCode = this.maxChapterCode;
        bookDetail.minChapterCode = this.minChapterCode;
        bookDetail.lastChapterName = this.lastChapterName;
        bookDetail.lastChapterCode = this.lastChapterCode;
        return bookDetail;
    }

    /**
     * Only author, id, title, fee type, total fee, the two chapter codes and the comment count
     * reach the ReaderBook; all other fields are left out.
     */
    public ReaderBook toReaderBook () {
        ReaderBook book = new ReaderBook();
        book.setAuthor(this.author);
        book.setBookId(this.bookId);
        book.setBookTitle(this.bookTitle);
        book.setFeeType(this.feeType);
        book.setTotalFee(this.totalFee);
        book.setMinChapterCode(this.minChapterCode);
        book.setMaxChapterCode(this.maxChapterCode);
        book.setCommentCount(this.commentCount);
        return book;
    }

}
