/*
 * Keeps per-user book data in Sugar ORM tables: search history, bookshelf entries, reading
 * records, update checks and cached book details. Nearly every query filters by a user id built
 * from the current login name, so switching login switches which rows are seen. Writes follow a
 * delete-then-save pattern that keeps one row per book (or search term) per user. Callers reach it
 * through the holder singleton, and every call runs synchronously on the caller's thread.
 */
package com.telsario.boxrd.model.local;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.telsario.boxrd.model.bean.BookDetail;
import com.telsario.boxrd.model.bean.BookReadRecord;
import com.telsario.boxrd.model.bean.BookShelf;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Search;
import com.telsario.boxrd.model.bean.UpdateCheck;
import com.telsario.boxrd.utils.TimeFormatter;
import com.telsario.boxrd.utils.manager.UserManager;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class BookLocalStore {
    /**
     * Log tag; only the insert branch of saveReadRecords writes with it.
     */
    private final String tag = "BookLocalDataSource";

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * loading makes that one-time creation thread-safe.
     */
    private static class BookLocalDataSourceHolder {
        private static final BookLocalStore INSTANCE = new BookLocalStore();
    }

    public static BookLocalStore getInstance() {
        return BookLocalDataSourceHolder.INSTANCE;
    }

    public BookLocalStore() {
    }

    /**
     * Deletes every existing row with the same name for this user before saving, so each term
     * appears once and a repeated search gets a new, higher id, which moves it to the top of
     * getSearchHistory's "id desc" order.
     */
    public void addSearchHistory(String name) {
        Search search = new Search();
        search.name = name;
        search.userId = getCurrentUserId();
        Search.delete(search);
        SugarRecord.deleteAll(Search.class, "name=? and user_id=?", search.name, search.userId);
        SugarRecord.saveInTx(search);
    }

    /**
     * The query runs when this method is called, not on subscription, because Observable.just
     * receives an already computed list; the map step passes it through unchanged.
     */
    public Observable<List<Search>> getSearchHistory() {
        return Observable
                .just(SugarRecord.find(Search.class, "user_id=?", new String[]{getCurrentUserId()}, "", "id desc", ""))
                .map(new Function<List<Search>, List<Search>>() {
                    @Override
                    public List<Search> apply(List<Search> searches)
                            throws Exception {
                        return searches;
                    }
                });
    }

    /**
     * Returns the number of deleted rows, 0 when the user had no history.
     */
    public int clearSearchHistory() {
        return SugarRecord.deleteAll(Search.class, "user_id=?", getCurrentUserId());
    }

    /**
     * Upsert: if rows for this book and user exist, the first one's chapterIndex and isUpdate are
     * copied onto the new entry before all old rows are deleted, so re-adding a book keeps reading
     * position and update flag. Returns 0 only for a null book, otherwise 1.
     */
    public int addToBookshelf(Books book) {
        if (book == null) return 0;
        BookShelf bookShelf = new BookShelf(book);
        bookShelf.userId = getCurrentUserId();
        List<BookShelf> oldShelfs = BookShelf.find(BookShelf.class, "book_id=? and user_id=?",
                book.bookId, getCurrentUserId());
        if (oldShelfs != null && oldShelfs.size() > 0) {
            bookShelf.chapterIndex = oldShelfs.get(0).chapterIndex;
            bookShelf.isUpdate = oldShelfs.get(0).isUpdate;
            removeFromBookshelf(bookShelf.bookId);
        }
        BookShelf.save(bookShelf);

        return 1;
    }

    /**
     * Returns 1 for any non-null list, even an empty one; each book goes through the same upsert
     * as addToBookshelf.
     */
    public int addAllToBookshelf(List<Books> books) {
        if (books == null) return 0;
        for (Books book : books) {
            addToBookshelf(book);
        }
        return 1;
    }

    /**
     * Returns how many rows were removed; only the current user's entry for that book is affected.
     */
    public int removeFromBookshelf(String bookId) {
        return SugarRecord.deleteAll(BookShelf.class, "book_id=? and user_id=?", bookId, getCurrentUserId());
    }

    public int removeAllFromBookshelf(List<String> books) {
        if (books != null) {
            for (int i = 0; i < books.size(); i++) {
                removeFromBookshelf(books.get(i));
            }
        }
        return 1;
    }

    /*获取本书架列表*/
    public List<Books> getBookshelf() {
        // Returns null only when the user id is empty; otherwise always a list, empty when the
        // user has no shelf rows, with the most recently sorted entries first.
        if (TextUtils.isEmpty(getCurrentUserId())) {
            return null;
        }
        List<BookShelf> bookShelves = SugarRecord.find(BookShelf.class, "user_id=?", new String[]{getCurrentUserId()}, "", "sort_time desc", "");
        List<Books> books = null;
        if (bookShelves != null && bookShelves.size() > 0) {
            books = new ArrayList<>();
            for (BookShelf shelf : bookShelves) {
                books.add(shelf.toBooks());
            }
        }

        if (books == null) {
            books = new ArrayList<>();
        }

        return books;
    }

    public void saveBookshelf(List<Books> books) {
        UserManager.getInstance().getLoginName();
        addAllToBookshelf(books);

    }

    /**
     * True when at least one shelf row exists for this book and the current user.
     */
    public boolean isInBookshelf(String bookId) {
        return SugarRecord.count(BookShelf.class, "book_id=? and user_id=?", new String[]{bookId, getCurrentUserId()}) > 0;
    }

    /**
     * Each record is stamped with the current user and time; when a row for the same novel and
     * user exists it is deleted first, so after the loop there is exactly one row per book,
     * holding the newest data.
     */
    public void saveReadRecords(List<BookReadRecord> records) {
        for (BookReadRecord temp : records) {
            temp.userId = getCurrentUserId();
            temp.addTime = TimeFormatter.formatTime(System.currentTimeMillis());
            if (SugarRecord.count(BookReadRecord.class, "novel_id=? and user_id=?", new String[]{temp.novelId, temp.userId}) <= 0) {
                Log.i(tag, "id=" + temp.novelId + " --- time=" + temp.addTime);
                BookReadRecord.save(temp);
            } else {
                SugarRecord.deleteAll(BookReadRecord.class, "novel_id=? and user_id=?",
                        temp.novelId, temp.userId);
                BookReadRecord.save(temp);
            }
        }
    }

    /**
     * Creates a full record when none exists; otherwise updates the first existing row. On update,
     * byteLength and title are left as stored and smallCover is filled only if empty, while
     * chapter totals and last-chapter fields always follow the given book.
     */
    public void saveReadProgress(String bookId, Books book, int chapterCode, String chapterName, int chapterSize, int position) {
        List<BookReadRecord> books = SugarRecord.find(BookReadRecord.class, "novel_id=? and user_id=?", bookId, getCurrentUserId());
        if (books.size() == 0) {
            BookReadRecord record = new BookReadRecord();
            record.chapterCode = chapterCode;
            record.chapterName = chapterName;
            record.position = position;
            record.byteLength = chapterSize;
            if (book != null) {
                record.chapterTotal = book.chapterCount;
                record.title = book.bookTitle;
                record.smallCover = book.smallCover;
                record.lastChapterName = book.lastChapterName;
                record.lastChapterCode = book.lastChapterCode;
            }
            record.novelId = bookId;
            record.userId = getCurrentUserId();
            record.lastReadTime = TimeFormatter.formatTime(System.currentTimeMillis());
            record.save();
            return;
        }
        BookReadRecord record = books.get(0);
        record.chapterCode = chapterCode;
        record.chapterName = chapterName;
        record.position = position;
        if (book != null) {
            record.chapterTotal = book.chapterCount;
            record.lastChapterName = book.lastChapterName;
            record.lastChapterCode = book.lastChapterCode;
            if (TextUtils.isEmpty(record.smallCover)) {
                record.smallCover = book.smallCover;
            }
        }
        record.lastReadTime = TimeFormatter.formatTime(System.currentTimeMillis());
        // With duplicates present, all matching rows are deleted in one transaction before the
        // kept record is saved, so only one row for the book remains.
        if (books.size() > 1) {
            BookReadRecord.deleteInTx(books);
        }
        BookReadRecord.save(record);
    }

    /**
     * Returns the first matching record, or null when none exists for this user.
     */
    public BookReadRecord getReadRecord(String bookId) {
        List<BookReadRecord> records = BookReadRecord.find(BookReadRecord.class, "novel_id=? and user_id=?", bookId, getCurrentUserId());
        if (records != null && records.size() > 0) {
            return records.get(0);
        }

        return null;
    }

    public void clearReadRecords() {
        BookReadRecord.deleteAll(BookReadRecord.class, "user_id=?", getCurrentUserId());
    }

    /**
     * String concatenation turns a null login name into the text "null", so the id is never null
     * and logged-out rows share that value.
     */
    private String getCurrentUserId() {
        return "" + UserManager.getInstance().getLoginName();
    }

    /**
     * Replaces any stored check for the same novel and user, then tags the new one with the
     * current user before saving.
     */
    public void saveUpdateChecks(List<UpdateCheck> checks) {
        for (UpdateCheck temp : checks) {
            if (UpdateCheck.count(UpdateCheck.class, "novel_id=? and user_id=?", new String[]{temp.novelId, getCurrentUserId()}) > 0) {
                UpdateCheck.deleteAll(UpdateCheck.class, "novel_id=? and user_id=?", temp.novelId, getCurrentUserId());
            }
            temp.userId = getCurrentUserId();
            UpdateCheck.save(temp);
        }
    }

    public boolean hasUpdateCheck(String bookId) {
        return UpdateCheck.count(UpdateCheck.class, "novel_id=? and user_id=?", new String[]{bookId, getCurrentUserId()}) > 0;
    }

    public void removeUpdateCheck(String bookId) {
        UpdateCheck.deleteAll(UpdateCheck.class, "novel_id=? and user_id=?", bookId, getCurrentUserId());
    }

    /**
     * Book details are cached without a user id, so all users share them; only the first existing
     * row is deleted before the fresh detail is saved.
     */
    public void saveBookDetail(Books book) {
        List<BookDetail> bookDetails = BookDetail.find(BookDetail.class, "book_id=?", book.bookId);
        if (bookDetails != null && !bookDetails.isEmpty()) {
            BookDetail.delete(bookDetails.get(0));
        }
        BookDetail.save(book.toBookDetail());
    }

    /**
     * Returns the cached detail converted back to Books, or null when nothing is cached for that
     * id.
     */
    public Books getBookDetail(String bookId) {
        List<BookDetail> bookDetails = BookDetail.find(BookDetail.class, "book_id=?", bookId);
        if (bookDetails != null && !bookDetails.isEmpty()) return bookDetails.get(0).toBook();
        return null;
    }
}
