/*
 * Runs the reader for a server book on top of ReaderActivity. loadData fetches the book detail and
 * then its whole chapter list, fills the shared chapter list and opens the book, and falls back to
 * a bare book when either request fails. When the reader asks for a chapter, download fetches it
 * with at most one request in flight per code. save writes its text, the static ChapterCache2 maps
 * and a database row, and place slots the chapter into the pager on the main thread. Paid chapters
 * go through buy, which orders and then downloads again, and every request joins one
 * CompositeDisposable.
 */
package com.telsario.boxrd.ui.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.event.Events;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.Chapter;
import com.telsario.boxrd.model.bean.gsonData.BookChapterData;
import com.telsario.boxrd.model.bean.gsonData.ResultData;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.network.ApiException;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.mine.paytype.PayTypeActivity;
import com.telsario.boxrd.ui.recommend.RecommendActivity;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxrd.view.dialog.AddBookShelfDialog;
import com.telsario.boxrd.view.dialog.ShareDialog;
import com.telsario.boxreader.R;
import com.telsario.reader.layout2.BookDataProvider;
import com.telsario.reader.layout2.TextPageRenderer;
import com.telsario.reader.model.ChapterCache;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.model.ReaderBook;
import com.telsario.reader.ui.read.ReadChapterPresenter;
import com.telsario.reader.ui.read.ReadContract;
import com.telsario.reader.ui.read.ReaderActivity;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.reader.util.FileUtils;
import com.telsario.reader.util.ReadConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The reading screen of a server book: loads the book and its chapter list, downloads chapters
 * into the reader's cache as the reader asks for them, and buys paid chapters.
 */
public class ReadActivity extends ReaderActivity {
    /**
     * The intent title, used only as the book title of the offline fallback in loadData.
     */
    private String title;
    private boolean searchRecord;
    /**
     * List position from the caller, sent back unchanged in each ReadUpdateEvent; it is 0 when the
     * five-argument start is used.
     */
    private int position;
    /**
     * Kept with its concrete type so the chapter lookups and slot calls below can be made; it is
     * null until createPresenter runs.
     */
    private ReadChapterPresenter readPresenter;
    /**
     * One list for the whole screen: loadData appends to it, hands the same instance to
     * readController, and getChapterList returns it too.
     */
    private final List<ReadChapter> chapters = new ArrayList<>();
    /**
     * Server detail of the book, null until the first request of loadData succeeds; each use
     * checks for null because menu callbacks can fire before that.
     */
    private Books books;
    /**
     * Code of the chapter last reported by reloadChapter, so the event and the read record go out
     * once per chapter change, not on every page turn.
     */
    private String shownCode;
    /**
     * Chapter codes with a download in flight: add returns false for a code already present, which
     * stops a second request, and both outcomes of the request remove the code again.
     */
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());
    private final CompositeDisposable requests = new CompositeDisposable();

    public static void start(Context context, String bookId, String chapterCode, String title, boolean searchRecord) {
        start(context, bookId, chapterCode, title, searchRecord, 0);
    }

    public static void start(Context context, String bookId, String chapterCode, String title, boolean searchRecord, int position) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterCode", chapterCode);
        intent.putExtra("title", title);
        intent.putExtra("searchRecord", searchRecord);
        intent.putExtra("position", position);
        // NEW_TASK lets a caller start this screen from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The eye-protection mask is set from ReadConfig once, when the screen is created.
        findViewById(R.id.mask_id).setVisibility(ReadConfig.getInstance().isProtectEye() ? View.VISIBLE : View.GONE);
        pageWidget.setTouchListener(new ReadViewListener() {
            @Override
            public void onChargeRequired() {
                // A tap on a charge page buys the current chapter with tap set, so failures are
                // shown to the user.
                buy(pager.getCurrentChapterCode(), true);
            }
        });
        readController.setBaseDOReadInterface(new ReadControllerListener() {
            @Override
            public void onDetailClick() {
                BookDetailActivity.start(ReadActivity.this, bookId);
            }

            @Override
            public void onShareClick() {
                if (books != null) {
                    ShareDialog.start(ReadActivity.this, books.bookTitle, books.shortDesc, books.smallCover);
                }
            }

            @Override
            public void onCommentClick() {
                if (books != null) {
                    CommunityCenterActivity.start(ReadActivity.this, books.authorId, bookId);
                }
            }

            @Override
            public void onAddBookshelfClick() {
                if (books != null) {
                    AddBookShelfDialog dialog = new AddBookShelfDialog(ReadActivity.this, books,
                            () -> readController.setAddBookshelfHidden(BookRepository.getInstance().isOnShelf(bookId)));
                    dialog.setChapter(pager.getCurrentChapter());
                    dialog.show();
                }
            }
        });
    }

    /**
     * Requests still running end with the screen, so none writes into the reader's shared chapter
     * state after it is left.
     */
    @Override
    protected void onDestroy() {
        requests.dispose();
        super.onDestroy();
    }

    @Override
    public void parseIntent(Intent intent) {
        bookId = intent.getStringExtra("bookId");
        chapterCode = intent.getStringExtra("chapterCode");
        title = intent.getStringExtra("title");
        searchRecord = intent.getBooleanExtra("searchRecord", false);
        position = intent.getIntExtra("position", 0);
    }

    @Override
    public void loadData() {
        final BookRepository repo = BookRepository.getInstance();
        requests.add(repo.getBookDetail(getBookId(), bookId)
                .flatMap(detail -> {
                    books = detail;
                    // The detail must come first because its chapterTotal sizes this request: page
                    // 1 with a page size equal to the total, so one page carries every chapter;
                    // Math.max keeps the size at 1 when the total is 0.
                    return repo.getChapterList(bookId, "", 1, Math.max(1, detail.chapterTotal));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A null list leaves chapters empty, but the book is still opened.
                    if (list.list != null) {
                        for (Chapter chapter : list.list) {
                            chapters.add(chapter.toReadChapter());
                        }
                    }
                    readController.setChapters(chapters);
                    readController.setAddBookshelfHidden(repo.isOnShelf(bookId));
                    openBook(bookId, chapterCode, searchRecord);
                    setBook(books.toReaderBook());
                }, e -> {
                    // Offline the chapters cached before can still be read.
                    ReaderBook book = new ReaderBook();
                    book.setBookId(bookId);
                    book.setBookTitle(title);
                    openBook(bookId, chapterCode, searchRecord);
                    setBook(book);
                }));
    }

    @Override
    public BookDataProvider createDataProvider() {
        return new BookDataProvider(null);
    }

    @Override
    protected ReadContract.Presenter createPresenter() {
        readPresenter = new ReadChapterPresenter(this, bookId, chapterCode, dataProvider);
        return readPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * The reader keys read records and bookmarks by this value: the user's login name.
     */
    @Override
    public String getBookId() {
        // Concatenating with "" turns a null login name into the string "null", so the result is
        // never null.
        return "" + UserManager.getInstance().getLoginName();
    }

    @Override
    public List<ReadChapter> getChapterList() {
        return chapters;
    }

    @Override
    public void reloadChapter() {
        String code = pager.getCurrentChapterCode();
        // Returns early for no code, for the cover pseudo-chapter, or for the chapter already
        // reported.
        if (TextUtils.isEmpty(code) || ReadChapter.BOOKCOVERCODE.equals(code) || code.equals(shownCode)) {
            return;
        }
        shownCode = code;
        EventBus.getDefault().post(new Events.ReadUpdateEvent(position, code));
        if (books != null) {
            // The chapter code is parsed as the chapter number, so it must be decimal digits or
            // parseInt throws; for example, code "12" is saved as 12.
            BookRepository.getInstance().saveReadRecordAndSync(bookId, books, Integer.parseInt(code),
                    pager.getChapterName2(), 0, pager.getPageStartPos(), true);
        }
    }

    @Override
    public void requestNextBook() {
        if (books != null) {
            RecommendActivity.start(this, bookId, books.bookTitle, books.authorId, books.classId);
        }
    }

    @Override
    public ChapterCache getChapterCache(String code) {
        // Rows are keyed by book, chapter code and user; only the first match is returned, and
        // null when there is none.
        List<ChapterCache> rows = ChapterCache.find(ChapterCache.class, "novel_id=? and chapter_code=? and user_id=?",
                bookId, code, getBookId());
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public void showChapterDownload(String code, String title, boolean refresh) {
        // Title and refresh are not used: every request goes through download and its in-flight
        // check.
        download(code);
    }

    /**
     * Fetches the chapter after ("next") or before ("") the given one.
     */
    @Override
    public void fetchChapter(String direction, String code) {
        // A "next" request from the cover has no neighbour by code, so it goes to the first
        // chapter; otherwise getChapter's flag picks the chapter after (true) or before (false).
        ReadChapter target;
        if (!"next".equals(direction)) {
            target = readPresenter.getChapter(code, false);
        } else if (ReadChapter.BOOKCOVERCODE.equals(code)) {
            target = readPresenter.getFirstChapter();
        } else {
            target = readPresenter.getChapter(code, true);
        }
        // A target without a code counts as none; when nothing is found, only a request about the
        // chapter on screen changes the pager.
        if (target != null && !TextUtils.isEmpty(target.getChapterCode())) {
            download(target.getChapterCode());
        } else if (code.equals(pager.getCurrentChapterCode())) {
            // The book ends (or starts) here: the reader keeps no neighbour on that side.
            if ("next".equals(direction)) {
                pager.setPrevChapter(null);
            } else {
                pager.setNextChapter(null);
            }
        }
    }

    /**
     * Auto-buy: the chapter is bought and fetched again without the fee page.
     */
    @Override
    public void showChapterContent(String code, String direction) {
        buy(code, false);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showEmpty() {
    }

    private void download(final String code) {
        if (!loading.add(code)) {
            return;
        }
        // The request keys are the book id, the chapter code and the user value from getBookId.
        Map<String, String> params = new ArrayMap<>();
        params.put("NovelId", bookId);
        params.put("ChapterCode", code);
        params.put("UN", getBookId());
        // save runs inside map, before observeOn, so it is not moved to the main thread; only the
        // subscriber callbacks are.
        requests.add(BookRepository.getInstance().getBookChapters(params)
                .map(data -> save(code, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chapter -> {
                    loading.remove(code);
                    place(chapter);
                }, e -> {
                    loading.remove(code);
                    // save turns any return code other than "1" into an ApiException, so server
                    // refusals land here as well as network errors; only code 10350 changes the
                    // reader, and every other error just clears the in-flight mark.
                    if (e instanceof ApiException && "10350".equals(((ApiException) e).getCode())) {
                        // If the chapter after the failed one is on screen, the previous-side
                        // replacement is used; otherwise the next-side one.
                        ReadChapter after = readPresenter.getChapter(code, true);
                        if (after != null && after.getChapterCode().equals(pager.getCurrentChapterCode())) {
                            readPresenter.replaceWithPreviousChapter(code);
                        } else {
                            readPresenter.replaceWithNextChapter(code);
                        }
                    }
                }));
    }

    /**
     * Writes the chapter where the reader looks for it; a readable one is also recorded as cached.
     */
    private ReadChapter save(String code, BookChapterData data) throws Exception {
        // Only "1" counts as success: a missing result becomes code 9999 with a fixed message, and
        // any other code keeps the server's code and message.
        if (data.getResult() == null || !"1".equals(data.getResult().getRetCode())) {
            throw data.getResult() == null ? new ApiException("9999", "网络错误")
                    : new ApiException(data.getResult().getRetCode(), data.getResult().getRetMsg());
        }
        Chapter detail = data.getChapterDetail();
        ReadChapter chapter = detail.toReadChapter();
        // The path depends on whether the chapter is readable; only its directory is passed to the
        // writer, together with the code.
        String path = ChapterCache2.buildFilePath(bookId, code, chapter.getIsRead());
        FileUtils.writeReversedFile(new File(path).getParent(), code, detail.content);
        // Both static maps are keyed by code and are written for unreadable chapters too, which
        // lets buy find those chapters later and fetch them again.
        ChapterCache2.chapterMap.put(code, chapter);
        ChapterCache2.chapterLoadState.put(code, chapter.isRead());
        // A database row is added only for a readable chapter that has none yet, so fetching again
        // never duplicates it.
        if (chapter.isRead() && getChapterCache(code) == null) {
            ChapterCache row = new ChapterCache();
            row.chapterId = detail.chapterId;
            row.chapterName = detail.chapterName;
            row.chapterCode = code;
            row.novelId = bookId;
            row.userId = getBookId();
            row.save();
        }
        ((TextPageRenderer) pager).setAccountBalance(data.getUserInfoDetail() == null ? "0" : String.valueOf(data.getUserInfoDetail().userFee));
        return chapter;
    }

    /**
     * Hands a fetched chapter to the reader: the current one is opened, a neighbour takes its slot.
     */
    private void place(ReadChapter chapter) {
        String code = chapter.getChapterCode();
        String current = pager.getCurrentChapterCode();
        // Any copy the pager already holds for this code is dropped before the fetched one is
        // slotted in.
        pager.evictChapter(code);
        ReadChapter before = readPresenter.getChapter(code, false);
        ReadChapter after = readPresenter.getChapter(code, true);
        // Example with "5" on screen: fetching "5" reopens it; fetching "4" finds that its next
        // chapter is "5" and fills the previous slot; fetching "6" has "5" before it and is
        // displayed after "5".
        if (code.equals(current)) {
            readPresenter.openChapter(code, false);
        } else if (after != null && after.getChapterCode().equals(current)) {
            readPresenter.displayPreviousChapter(current, chapter, true);
        } else if (before != null) {
            readPresenter.displayChapter(before.getChapterCode(), chapter, true);
        } else if (ReadChapter.BOOKCOVERCODE.equals(current)) {
            readPresenter.displayChapter(current, chapter, true);
        }
    }

    /**
     * Buys the chapter, or the whole book when it is sold whole, then fetches it again. A tap that
     * finds the balance too low leads to recharge.
     */
    private void buy(final String code, final boolean tap) {
        // book here is the inherited reader book, whose fee type picks the order call; nothing is
        // ordered without it or without a code.
        if (book == null || TextUtils.isEmpty(code)) {
            return;
        }
        // Fee type "novel" sends the book-level request, and any other fee type sends the
        // chapter-level one.
        Observable<ResultData> order = "novel".equals(book.getFeeType())
                ? BookRepository.getInstance().reportBookOpen("", bookId, getBookId())
                : BookRepository.getInstance().submitReadProgress("", code, bookId, getBookId());
        requests.add(order.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.result != null && "1".equals(result.result.getRetCode())) {
                        // The bought chapter is fetched again so its readable text replaces what
                        // was cached.
                        download(code);
                        // The whole book bought: the chapters fetched unpaid are fetched again.
                        for (ReadChapter chapter : new ArrayList<>(ChapterCache2.chapterMap.values())) {
                            if (!chapter.isRead() && "novel".equals(book.getFeeType())) {
                                download(chapter.getChapterCode());
                            }
                        }
                    } else if (tap && result.result != null) {
                        showToast(result.result.getRetMsg());
                        if ("10242".equals(result.result.getRetCode())) {
                            PayTypeActivity.start(this);
                        }
                    }
                }, e -> {
                    if (tap) {
                        showToast("当前网络不可用,请检查网络情况");
                    }
                }));
    }
}
