/*
 * Reads and writes per-user reading progress and bookmarks in the local database through
 * SugarRecord queries, reached through one shared instance. Reading progress is a BookReadRecord
 * found by novel id and user id; it is created on the first save and updated after that. Bookmarks
 * are BooksMarkLocal rows matched on book, chapter code, chapter content and user. Saving a
 * bookmark first checks for an identical one, so repeating a save adds no duplicate.
 */
package com.telsario.reader.model.source;

import android.text.TextUtils;
import android.util.Log;

import com.orm.SugarRecord;
import com.telsario.reader.model.BookReadRecord;
import com.telsario.reader.model.BooksMarkLocal;
import com.telsario.reader.util.DisplayUtils;

import java.util.List;

/**
 * 本地阅读的相关数据接口
 */
public class BookLocalDataSource {
    private final String TAG = "BookLocalDataSource";

    private BookLocalDataSource() {

    }


    /**
     * The holder class delays building the instance until getInstance first touches it, and JVM
     * class initialization makes that happen once even across threads.
     */
    private static class SingletonHolder {
        private static final BookLocalDataSource INSTANCE = new BookLocalDataSource();
    }


    public static BookLocalDataSource getInstance() {
        return BookLocalDataSource.SingletonHolder.INSTANCE;
    }


    /**
     * 获取书籍阅读记录
     *
     * @return 阅读记录，没有则返回null
     */
    public BookReadRecord getBookReadRecord(String novelId, String bookReadRecord) {
        // The second argument is bound to user_id. When several rows match, only the first is
        // returned, and an empty result gives null, so callers must handle a book this user never
        // opened.
        List<BookReadRecord> recordList = BookReadRecord.find(BookReadRecord.class, "novel_id=? and user_id=?", novelId,
                bookReadRecord);
        if (recordList != null && recordList.size() > 0)
            return recordList.get(0);
        return null;
    }

    /**
     * 更新书籍阅读信息，没有本地阅读记录时新建一条
     *
     * @param novelId            小说id
     * @param chapterCode        章节号
     * @param chapterName        章节名称
     */
    public void updateChapterCode(String novelId, String userId, int chapterCode, String chapterName,
                                  int position, int byteLength) {
        List<BookReadRecord> bookReadRecords = BookReadRecord.find(BookReadRecord.class, "novel_id=? and user_id=?",
                novelId, userId);
        // No stored progress for this book and user yet, so a new record starts with addTime and
        // lastReadTime set to the same formatted current time.
        if (bookReadRecords == null || bookReadRecords.size() == 0) {
            BookReadRecord bookReadRecord = new BookReadRecord();
            bookReadRecord.chapterCode = chapterCode;
            bookReadRecord.chapterName = chapterName;
            bookReadRecord.novelId = novelId;
            bookReadRecord.position = position;
            bookReadRecord.userId = userId;
            bookReadRecord.addTime = DisplayUtils.formatDateTime(System.currentTimeMillis());
            bookReadRecord.lastReadTime = bookReadRecord.addTime;
            bookReadRecord.byteLength = byteLength;
            BookReadRecord.save(bookReadRecord);
        } else {
            // Existing progress is updated in place on the first match. Only chapter, position and
            // lastReadTime change; addTime and byteLength keep their stored values.
            BookReadRecord bookReadRecord = bookReadRecords.get(0);
            Log.i("BookLocalDataSource"," update id="+bookReadRecord.novelId +" --- time="+bookReadRecord.lastReadTime);
            bookReadRecord.chapterCode = chapterCode;
            bookReadRecord.chapterName = chapterName;
            bookReadRecord.lastReadTime = DisplayUtils.formatDateTime(System.currentTimeMillis());
            bookReadRecord.position = position;

            // When the same book and user have duplicates, all of them are deleted in one
            // transaction and the kept first record is then saved again.
            if (bookReadRecords.size() > 1) BookReadRecord.deleteInTx(bookReadRecords);
            BookReadRecord.save(bookReadRecord);
        }
    }

    /**
     * 获取阅读书签列表信息
     */
    public List<BooksMarkLocal> getBookMarks(String novelId, String userId) {
        // Empty group-by and limit strings leave those clauses out, and the "addTime desc" order
        // returns the newest bookmark first.
        return SugarRecord.find(BooksMarkLocal.class, "bookId = ? and userId = ?", new String[]{novelId, userId}, "", "addTime desc", "");
    }

    /**
     * 保存书签信息（书签不存在时才保存）
     */
    public void saveBookMark(String novelId, String chapterCode, String chapterName, String chapterContent,
                             int wordSize, int startPosition, String userId) {
        // A bookmark counts as the same when book, chapter code, chapter content and user all
        // match. Word size and start position are not compared, so a mark on the same text with
        // other offsets is not saved.
        if (!bookMarkIsExit(novelId, chapterCode, chapterContent, userId)) {
            BooksMarkLocal marksLocal = new BooksMarkLocal(userId, novelId, chapterCode, chapterName, chapterContent,
                    wordSize, startPosition);
            marksLocal.save();
        }

    }

    /**
     * 判断书签是否存在
     *
     * @param novelId        小说id
     * @param chapterCode    章节号
     * @param chapterContent 章节内容
     * @return true:存在，false：不存在
     */
    public boolean bookMarkIsExit(String novelId, String chapterCode, String chapterContent, String userId) {
        return getBooksMarkBy(novelId, chapterCode, chapterContent, userId) != null;
    }

    /**
     * 获取书签信息
     *
     * @param novelId        小说id
     * @param chapterCode    章节号
     * @param chapterContent 章节内容
     * @return 书签信息
     */
    public BooksMarkLocal getBooksMarkBy(String novelId, String chapterCode, String chapterContent, String userId) {
        // Chapter content must match exactly. The first matching row is returned, or null when
        // nothing matches.
        List<BooksMarkLocal> marksLocals = SugarRecord.find(BooksMarkLocal.class, "bookId = ? and chapterCode = ? and chapterContent = ? and userId = ?",
                novelId, chapterCode, chapterContent, userId);
        if (marksLocals != null && marksLocals.size() != 0) {
            return marksLocals.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取某章节的书签列表
     *
     * @param novelId     小说id
     * @param chapterCode 章节号
     * @param userId      用户id
     * @return 书签列表，小说id或章节号为空时返回null
     */
    public List<BooksMarkLocal> getBooksMarkBy(String novelId, String chapterCode, String userId) {
        // An empty or null book id or chapter code returns null, not an empty list; an empty
        // userId is still queried.
        if (TextUtils.isEmpty(novelId) || TextUtils.isEmpty(chapterCode))
            return null;
  
        return SugarRecord.find(BooksMarkLocal.class, "bookId = ? and chapterCode = ? and userId = ?", novelId, chapterCode, userId);
    }


    /**
     * 删除书签记录
     *
     * @param markId 书签id
     */
    public void deleteBookMark(Long markId) {
        // An id with no row finds nothing, and the call then does nothing.
        BooksMarkLocal markLocal = BooksMarkLocal.findById(BooksMarkLocal.class, markId);
        if (markLocal != null) {
            markLocal.delete();
        }
    }
}
