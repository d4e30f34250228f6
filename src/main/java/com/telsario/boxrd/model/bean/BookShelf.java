/*
 * A Sugar ORM row for one book on a user's shelf, with the same book fields as Books plus shelf
 * data (userId, isUpdate, sortTime). Data comes in through setValue, called by the Books
 * constructor or directly, and goes out through toBooks. The two copies are not mirror images:
 * setValue derives sortTime from the read time but never touches userId or isUpdate, and toBooks
 * carries isUpdate but not sortTime. Code that sorts or filters shelf rows therefore depends on
 * the caller setting userId and on setValue having seen a parseable read time.
 */
package com.telsario.boxrd.model.bean;

import android.text.TextUtils;

import com.orm.SugarRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BookShelf extends SugarRecord {

    /**
     * Only toBooks reads this field; setValue leaves it as it was. Refreshing a row from a Books
     * therefore keeps its update flag.
     */
    public int isUpdate = 0;  //是否更新
    /**
     * Neither constructor nor setValue assigns this field, so it stays null until the caller sets
     * it before saving.
     */
    public String userId;
    //------书基本属性------
    public String bookId;             //小说ID
    public String bookTitle;            //小说标题
    public String largeCover;       //大（正方形）封面
    public String smallCover;       //小（正方形）封面
    public String thumbCover;       //小（长方形）封面
    public String classId;          //分类id
    public String className;        //分类名
    public String author;           //作者
    public String tags;             //标签
    public String shortDesc;        //短简介
    public String longDesc;         //长简介
    public String updateStatus;     //更新状态,0更新中,1完本
    public String hits;             //点击数
    public String commentCount;         //评论数
    public String favCount;          //收藏数
    public String downloadCount;        //下载数
    public int chapterTotal;         //章节总数
    public int chapterCount;         //章节数
    public int freeChapterCount;     //免费章节数
    public String feeType;          //是否免费：0收费，1免费
    public String totalFee;          //作品总价格(用于全本购买)
    public String chapterFee;         //每章价格
    public String fileChapterPosition;                  //文件的章节位置信息
    public String fileChapterTitle;                     //文件的章节标题信息
    public String lastChapterCode;  //上一次更新的章节编码
    public String lastChapterName;  //上一次更新的章节名
    public String lastChapterUpdateTime;    //上一次更新的章节更新时间
    public String wordSize;              //作品总字数
    public String shortWordSize;         //短字数，格式：X万，X千
    public String fid;              //下载的文件id
    public String lastUpdateTime;     //最新更新时间
    public String rewardFee;         //赏金
    public String authorId;           //作者id
    public String bookMarkStatus;     //书签状态，如果小说存在书签或者已订购，填充1，否则填充0
    public String unit;               //论分/扣点 单位
    public String chapterWordsizePrice;  //论字价格，人民币，单位：分/千字
    public String cpName;             //区分内容提供方

    //------书相关------
    public String chapterId;              //当前阅读的章节ID
    public String chapterCode;            //当前阅读的章节编码
    public String readPosition;           //阅读偏移位置
    public int chapterIndex;             //章节脚标
    /**
     * Epoch milliseconds that setValue derives from Books.recentReadTime. It stays 0 on a new row
     * when that time is missing or can't be parsed, and toBooks does not copy it.
     */
    public long sortTime;
    /**
     * setValue only reads the source's recentReadTime to compute sortTime and never writes this
     * field. toBooks doesn't copy it either, so it keeps whatever was stored or assigned directly.
     */
    public String recentReadTime; //最后阅读时间:年-月-日 小时：分钟：秒


    /**
     * Sugar ORM creates loaded rows through this public no-argument constructor, so it has to
     * stay.
     */
    public BookShelf () {
        super();
    }

    /**
     * A null Books gives an empty row with all fields at their defaults and sortTime 0, instead of
     * the NullPointerException that setValue would throw.
     */
    public BookShelf (Books old) {
        super();
        if (old != null) {
            setValue(old);
        }
    }

    /**
     * Requires a non-null argument. Each book and reading field is overwritten, nulls included, so
     * a sparse Books clears values already on the row. userId, isUpdate, recentReadTime and the
     * ORM id are left alone.
     */
    public void setValue (Books old) {
        this.bookId = old.bookId;             //小说ID
        this.bookTitle = old.bookTitle;            //小说标题
        this.largeCover = old.largeCover;       //大（正方形）封面
        this.smallCover = old.smallCover;       //小（正方形）封面
        this.thumbCover = old.thumbCover;       //小（长方形）封面
        this.classId = old.classId;          //分类id
        this.className = old.className;        //分类名
        this.author = old.author;           //作者
        this.tags = old.tags;             //标签
        this.shortDesc = old.shortDesc;        //短简介
        this.longDesc = old.longDesc;         //长简介
        this.updateStatus = old.updateStatus;     //更新状态,0更新中,1完本
        this.hits = old.hits;             //点击数
        this.commentCount = old.commentCount;         //评论数
        this.favCount = old.favCount;          //收藏数
        this.downloadCount = old.downloadCount;        //下载数
        this.chapterTotal = old.chapterTotal;         //章节总数
        this.chapterCount = old.chapterCount;         //章节数
        this.freeChapterCount = old.freeChapterCount;     //免费章节数
        this.feeType = old.feeType;          //是否免费：0收费，1免费
        this.totalFee = old.totalFee;          //作品总价格(用于全本购买)
        this.chapterFee = old.chapterFee;         //每章价格
        this.fileChapterPosition = old.fileChapterPosition;                  //文件的章节位置信息
        this.fileChapterTitle = old.fileChapterTitle;                     //文件的章节标题信息
        this.lastChapterCode = old.lastChapterCode;   //上一次更新的章节编码
        this.lastChapterName = old.lastChapterName;         //上一次更新的章节名
        this.lastChapterUpdateTime = old.lastChapterUpdateTime;    //上一次更新的章节更新时间
        this.wordSize = old.wordSize;              //作品总字数
        this.shortWordSize = old.shortWordSize;         //短字数，格式：X万，X千
        this.fid = old.fid;              //下载的文件id
        this.lastUpdateTime = old.lastUpdateTime;     //最新更新时间
        this.rewardFee = old.rewardFee;         //赏金
        this.authorId = old.authorId;           //作者id
        this.bookMarkStatus = old.bookMarkStatus;     //书签状态，如果小说存在书签或者已订购，填充1，否则填充0
        this.unit = old.unit;               //论分/扣点 单位
        this.chapterWordsizePrice = old.chapterWordsizePrice;  //论字价格，人民币，单位：分/千字
        this.cpName = old.cpName;             //区分内容提供方

        //------书相关------
        this.chapterId = old.chapterId;         //当前阅读的章节ID
        this.chapterCode = old.chapterCode;            //当前阅读的章节编码
        this.readPosition = old.readPosition;           //阅读偏移位置
        this.chapterIndex = old.chapterIndex;             //章节脚标
        // Null and empty strings skip parsing, which leaves sortTime at its current value.
        if (!TextUtils.isEmpty(old.recentReadTime)) {
            // Parses as local time in the default time zone. The formatter is created fresh on
            // every call, so no formatter state is shared between calls or threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over; for
                // example, a time part of 12:61:00 becomes 13:01:00. parse(String) also ignores
                // trailing text after a complete match.
                sortTime = sdf.parse(old.recentReadTime).getTime();
            } catch (ParseException e) {
                // When parsing fails, the stack trace is printed and sortTime keeps its previous
                // value, 0 on a new row. The error is not passed to the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new Books with the same fields setValue copies, plus isUpdate. chapterList,
     * readRecordChapter, reading, recentReadTime, isRecommend, commentListData and the
     * chapter-code range stay at their defaults (null, false or 0).
     */
    public Books toBooks () {
        Books books = new Books();
        books.bookId = this.bookId;             //小说ID
        books.bookTitle = this.bookTitle;            //小说标题
        books.largeCover = this.largeCover;       //大（正方形）封面
        books.smallCover = this.smallCover;       //小（正方形）封面
        books.thumbCover = this.thumbCover;       //小（长方形）封面
        books.classId = this.classId;          //分类id
        books.className = this.className;        //分类名
        books.author = this.author;           //作者
        books.tags = this.tags;             //标签
        books.shortDesc = this.shortDesc;        //短简介
        books.longDesc = this.longDesc;         //长简介
        books.updateStatus = this.updateStatus;     //更新状态,0更新中,1完本
        books.hits = this.hits;             //点击数
        books.commentCount = this.commentCount;         //评论数
        books.favCount = this.favCount;          //收藏数
        books.downloadCount = this.downloadCount;        //下载数
        books.chapterTotal = this.chapterTotal;         //章节总数
        books.chapterCount = this.chapterCount;         //章节数
        books.freeChapterCount = this.freeChapterCount;     //免费章节数
        books.feeType = this.feeType;          //是否免费：0收费，1免费
        books.totalFee = this.totalFee;          //作品总价格(用于全本购买)
        books.chapterFee = this.chapterFee;         //每章价格
        books.fileChapterPosition = this.fileChapterPosition;                  //文件的章节位置信息
        books.fileChapterTitle = this.fileChapterTitle;                     //文件的章节标题信息
        books.lastChapterCode = this.lastChapterCode;   //上一次更新的章节编码
        books.lastChapterName = this.lastChapterName;         //上一次更新的章节名
        books.lastChapterUpdateTime = this.lastChapterUpdateTime;    //上一次更新的章节更新时间
        books.wordSize = this.wordSize;              //作品总字数
        books.shortWordSize = this.shortWordSize;         //短字数，格式：X万，X千
        books.fid = this.fid;              //下载的文件id
        books.lastUpdateTime = this.lastUpdateTime;     //最新更新时间
        books.rewardFee = this.rewardFee;         //赏金
        books.authorId = this.authorId;           //作者id
        books.bookMarkStatus = this.bookMarkStatus;     //书签状态，如果小说存在书签或者已订购，填充1，否则填充0
        books.unit = this.unit;               //论分/扣点 单位
        books.chapterWordsizePrice = this.chapterWordsizePrice;  //论字价格，人民币，单位：分/千字
        books.cpName = this.cpName;             //区分内容提供方

        //------书相关------
        books.chapterId = this.chapterId;         //当前阅读的章节ID
        books.chapterCode = this.chapterCode;            //当前阅读的章节编码
        books.readPosition = this.readPosition;           //阅读偏移位置
        books.chapterIndex = this.chapterIndex;             //章节脚标
        books.isUpdate = this.isUpdate;
        return books;
    }

}
