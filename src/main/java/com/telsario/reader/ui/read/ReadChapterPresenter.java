/*
 * Presents one book's chapters to a reader view and a PageRenderer, and prefetches the chapters
 * around the one being read. Opening a chapter checks up to four sources in turn: the cover, the
 * shared in-memory ChapterCache2.chapterMap, the view's ChapterCache, then the entry in the view's
 * chapter list. An error chapter is passed between stages to mean "not resolved yet". Whichever
 * source succeeds is pushed to the renderer. After that, neighbour loading starts: the chapter
 * after via cacheChapter and two more after it, and the chapter before via preloadPreviousChapter
 * and one more before it. Lookups and file checks run on the io scheduler, while opening a chapter
 * and loading bookmarks deliver their results on the main thread. Calls on the view check for null
 * first, since release() clears it.
 */
package com.telsario.reader.ui.read;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.telsario.reader.base.PageRenderer;
import com.telsario.reader.model.BooksMarkLocal;
import com.telsario.reader.model.ChapterCache;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.model.source.BookLocalDataSource;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.layout2.BookDataProvider;

import java.io.File;
import java.util.List;

/**
 * 阅读器章节逻辑实现类
 */
public class ReadChapterPresenter implements ReadContract.Presenter {
    protected ReadChapter currentChapter;
    /**
     * Zero means no limit. Otherwise, a source code equal to this id makes preloadAroundChapter
     * skip forward preloading.
     */
    protected int lastChapterId = 0;
    protected int loadedPosition = 0;
    /**
     * Set to null by release(); every later view call checks for that and does nothing once it is
     * gone.
     */
    private ReadContract.View2 view;
    protected String bookId;
    protected BookDataProvider environment;
    protected PageRenderer chapterView;
    /**
     * Updated by openChapter and read by its pipeline stages when they run, not when they are
     * built. A second openChapter call made before the first finishes changes the code the earlier
     * stages work with.
     */
    protected String currentChapterCode;
    /**
     * Numeric form of the constructor's chapter code. The display methods fall back to it while
     * the renderer reports no current chapter.
     */
    protected int currentChapterId;

    public ReadChapterPresenter(ReadContract.View2 view, String bookId, String currentChapterCode, BookDataProvider environment) {
        this.view = view;
        this.bookId = bookId;
        this.environment = environment;
        this.chapterView = environment.getRenderer();
        // A missing code opens the cover.
        this.currentChapterCode = TextUtils.isEmpty(currentChapterCode) ? ReadChapter.BOOKCOVERCODE : currentChapterCode;
        // Integer.parseInt throws NumberFormatException for a code that is not a decimal integer,
        // so the resolved code must be numeric here.
        this.currentChapterId = !TextUtils.isEmpty(this.currentChapterCode) ? Integer.parseInt(this.currentChapterCode) : 0;
    }

    @Override
    public void openChapter(String chapterCode, final boolean isLatest) {
        if (TextUtils.isEmpty(chapterCode)) {
            chapterCode = ReadChapter.BOOKCOVERCODE;
        }
        this.currentChapterCode = chapterCode;
        ChapterCache2.basePath = chapterCode;

        // Looked up on the calling thread before the pipeline is subscribed. It is null if the
        // code is not in the view's list or the view is gone. Its isUpdate flag later decides
        // whether a newer copy must be fetched even when a file already exists.
        final ReadChapter cachedChapter = findChapter(chapterCode);

        Observable.just(chapterCode).map(new Function<String, ReadChapter>() {
            @Override
            public ReadChapter apply(String code) throws Exception {
                // The cover needs no file: the renderer is reset to page zero and given a chapter
                // with an empty read path.
                if (code.equals(ReadChapter.BOOKCOVERCODE)) {
                    chapterView.setPageIndex(0);
                    ReadChapter chapter = getCoverChapter();
                    chapter.setReadPath("");
                    refreshChapterUi(chapter);
                    return chapter;
                }
                // The error chapter is only a "not found" marker that hands the work to the next
                // stage.
                return ReadChapter.getErrorChapter();
            }
        }).map(new Function<ReadChapter, ReadChapter>() {
            @Override
            public ReadChapter apply(ReadChapter chapter) throws Exception {
                if (!chapter.isErrorChapter()) {
                    return chapter;
                }
                // Stage two: the shared map, keyed by the current code. The file name depends on
                // the chapter's isRead flag. A missing file counts as a miss, so the request falls
                // through to stage three.
                ReadChapter existing = ChapterCache2.chapterMap.get(currentChapterCode);
                if (existing != null) {
                    String filePath = ChapterCache2.buildFilePath(bookId, currentChapterCode, existing.getIsRead());
                    if (!new File(filePath).exists()) {
                        return ReadChapter.getErrorChapter();
                    }
                    existing.setReadPath(filePath);
                    refreshChapterUi(existing);
                    // The local copy is still shown, but a download is requested because the list
                    // entry says the chapter has been updated.
                    if (cachedChapter != null && cachedChapter.isUpdate()) {
                        if (view != null) {
                            view.showChapterDownload(currentChapterCode, "", false);
                        }
                    }
                    // Unread chapters are handed to the view to fetch their content only when
                    // automatic ordering is switched on.
                    if (!existing.isRead() && isAutoBuyEnabled() && view != null) {
                        view.showChapterContent(currentChapterCode, "");
                    }
                    return existing;
                }
                return ReadChapter.getErrorChapter();
            }
        }).map(new Function<ReadChapter, ReadChapter>() {
            @Override
            public ReadChapter apply(ReadChapter chapter) throws Exception {
                if (!chapter.isErrorChapter()) {
                    return chapter;
                }
                // Stage three: the view's own cache, always looked up with the "yes" file variant.
                // The converted chapter is registered in both shared maps and shown only if its
                // file exists. It is returned even when the file is missing, so stage four never
                // runs in that case.
                ChapterCache cache = null;
                if (view != null) {
                    cache = view.getChapterCache(currentChapterCode);
                }
                if (cache != null) {
                    String filePath = ChapterCache2.buildFilePath(bookId, currentChapterCode, "yes");
                    File file = new File(filePath);
                    ReadChapter converted = cache.toChapter();
                    converted.setReadPath(filePath);
                    if (file.exists()) {
                        ChapterCache2.chapterMap.put(converted.getChapterCode(), converted);
                        ChapterCache2.chapterLoadState.put(converted.getChapterCode(), true);
                        refreshChapterUi(converted);
                    }
                    // The && binds tighter than ||, so this reads: network available and either
                    // (the list entry exists and is updated, or the file is missing). With no
                    // network, nothing is requested.
                    if (DisplayUtils.isNetworkAvailable() && (cachedChapter != null && cachedChapter.isUpdate() || !file.exists())) {
                        if (view != null) {
                            view.showChapterDownload(currentChapterCode, "", false);
                        }
                    }
                    return converted;
                }
                return ReadChapter.getErrorChapter();
            }
        }).map(new Function<ReadChapter, ReadChapter>() {
            @Override
            public ReadChapter apply(ReadChapter chapter) throws Exception {
                if (!chapter.isErrorChapter()) {
                    return chapter;
                }
                if (cachedChapter != null) {
                    // Stage four: the list entry itself. When isLatest is true, the path is built
                    // with an empty read flag instead of the entry's own flag.
                    String filePath = ChapterCache2.buildFilePath(bookId, currentChapterCode, isLatest ? "" : cachedChapter.getIsRead());
                    cachedChapter.setReadPath(filePath);
                    // Online with a stale or missing file, only a download is requested; otherwise
                    // the renderer is refreshed from the local file. The two never happen
                    // together.
                    if (DisplayUtils.isNetworkAvailable() && (cachedChapter.isUpdate() || !new File(filePath).exists())) {
                        if (view != null) {
                            view.showChapterDownload(currentChapterCode, "", false);
                        }
                    } else {
                        refreshChapterUi(cachedChapter);
                    }
                    return cachedChapter;
                }
                return ReadChapter.getErrorChapter();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ReadChapter>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ReadChapter chapter) {
                if (view == null) {
                    return;
                }
                // The result is shown only if the renderer is still on the chapter this call
                // resolved. An unresolved chapter on screen leads to the catalog when offline, or
                // a refreshing download prompt when online, and stops before any neighbour
                // loading.
                if (currentChapterCode.equals(chapterView.getCurrentChapterCode())) {
                    if (chapter.isErrorChapter()) {
                        if (!DisplayUtils.isNetworkAvailable()) {
                            view.showCatalog();
                        } else {
                            view.showChapterDownload(currentChapterCode, "", true);
                        }
                        return;
                    }
                    view.showChapter(chapter.getReadPath(), chapter);
                }
                // Neighbour loading also runs when the renderer has moved to another chapter, so
                // the chapters around this code are still fetched.
                cacheChapter(currentChapterCode);
                // The cover has no chapter before it, so only the following chapter is loaded.
                if (ReadChapter.BOOKCOVERCODE.equals(currentChapterCode)) {
                    return;
                }
                preloadPreviousChapter(currentChapterCode);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors from the stages are dropped, and nothing is shown.
                if (view == null) {
                    return;
                }
            }
        });
    }

    @Override
    public ReadChapter getFirstChapter() {
        if (view == null) {
            return null;
        }
        List<ReadChapter> chapters = view.getChapterList();
        if (chapters != null && !chapters.isEmpty()) {
            return chapters.get(0);
        }
        return new ReadChapter();
    }

    @Override
    public void cacheChapter(final String chapterCode) {
        ReadChapter nextChapter;
        if (ReadChapter.BOOKCOVERCODE.equals(chapterCode)) {
            nextChapter = getFirstChapter();
        } else {
            nextChapter = getChapter(chapterCode, true);
        }
        if (nextChapter == null || TextUtils.isEmpty(nextChapter.getChapterCode())) {
            if (!DisplayUtils.isNetworkAvailable()) {
                this.chapterView.setPrevChapter(null);
            } else {
                if (this.view != null) {
                    this.view.fetchChapter("next", chapterCode);
                }
            }
            return;
        }
        final ReadChapter nextChapter2 = nextChapter;
        // The Boolean result is always false and is ignored. There is no observeOn here, so the
        // renderer updates and view calls in this stage run on the io thread.
        Observable.just(nextChapter.getChapterCode()).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String code) throws Exception {
                ChapterCache cache;
                ReadChapter cached = ChapterCache2.chapterMap.get(code);
                if (cached != null) {
                    // The renderer receives the chapter before the freshness check, so it has
                    // content to show even while a newer copy is being fetched.
                    updateCurrentChapter(chapterCode, cached);
                    String filePath = ChapterCache2.buildFilePath(bookId, code, cached.getIsRead());
                    if (nextChapter2.isUpdate() || !new File(filePath).exists()) {
                        if (view != null) {
                            view.fetchChapter("next", chapterCode);
                        }
                        return false;
                    }
                    if (!cached.isRead() && ReadConfig.getInstance().isAutoOrder()) {
                        if (view != null) {
                            view.showChapterContent(code, "next");
                        }
                        return false;
                    }
                    return false;
                }
                cache = null;
                if (view != null) {
                    cache = view.getChapterCache(code);
                }
                if (cache != null) {
                    String filePath = ChapterCache2.buildFilePath(bookId, code, "yes");
                    File file = new File(filePath);
                    if (file.exists()) {
                        ReadChapter converted = cache.toChapter();
                        updateCurrentChapter(chapterCode, converted);
                        ChapterCache2.chapterMap.put(code, converted);
                        // Here the load state records the chapter's isRead value, whereas
                        // openChapter always stores true.
                        ChapterCache2.chapterLoadState.put(code, converted.isRead());
                        if (nextChapter2.isUpdate()) {
                            if (view != null) {
                                view.fetchChapter("next", chapterCode);
                            }
                            return false;
                        }
                        return false;
                    }
                }
                // nextChapter2 passed the null check at the top of the method, so this branch
                // always runs when the earlier sources miss. It fetches unless a file exists and
                // the entry is not marked as updated.
                if (nextChapter2 != null) {
                    updateCurrentChapter(chapterCode, nextChapter2);
                    String filePath = ChapterCache2.buildFilePath(bookId, code, nextChapter2.getIsRead());
                    File file = new File(filePath);
                    if (file.exists() && !nextChapter2.isUpdate()) {
                        return false;
                    }
                    if (view != null) {
                        view.fetchChapter("next", chapterCode);
                    }
                    return false;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean result) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * If the source chapter is the one on screen, the chapter goes into the renderer's following
     * slot; otherwise it only updates the renderer's record for that chapter. Each call then
     * starts preloadAroundChapter, which reaches further forward.
     */
    private void updateCurrentChapter(String sourceCode, ReadChapter chapter) {
        if (sourceCode.equals(this.chapterView.getCurrentChapterCode())) {
            this.chapterView.setPrevChapter(chapter);
        } else {
            this.chapterView.updateChapterRecord(chapter);
        }
        preloadAroundChapter(sourceCode);
    }

    /**
     * Mirror of updateCurrentChapter for the preceding chapter. It fills the renderer's next slot
     * or its record, then preloads one chapter further back.
     */
    private void updatePreviousChapter(String sourceCode, ReadChapter chapter) {
        if (sourceCode.equals(this.chapterView.getCurrentChapterCode())) {
            this.chapterView.setNextChapter(chapter);
        } else {
            this.chapterView.updateChapterRecord(chapter);
        }
        preloadPrevious(sourceCode);
    }

    /**
     * Preloads the two chapters after the neighbour of sourceCode. For the list A,B,C,D,E and
     * source A, the neighbour is B. The first pass calls preloadNext(B), which loads C, and the
     * second calls preloadNext(C), which loads D. Together with cacheChapter loading B, this means
     * three chapters ahead. The loop stops early at the end of the list.
     */
    private void preloadAroundChapter(String sourceCode) {
        ReadChapter neighbor;
        if (this.lastChapterId != 0 && sourceCode.equals(String.valueOf(this.lastChapterId))) {
            return;
        }
        if (ReadChapter.BOOKCOVERCODE.equals(sourceCode)) {
            neighbor = getFirstChapter();
        } else {
            neighbor = getChapter(sourceCode, true);
        }
        if (neighbor == null) {
            return;
        }
        String code = neighbor.getChapterCode();
        for (int i = 0; i < 2; i++) {
            preloadNext(code);
            ReadChapter next = getChapter(code, true);
            if (next == null) {
                return;
            }
            code = next.getChapterCode();
        }
    }

    /**
     * Loads the chapter after sourceCode on the calling thread, using the same three sources as
     * cacheChapter. It goes through displayChapter, which also evicts the renderer's stale copy
     * and shows the chapter if it is the one currently active. Fetches go to the view in the
     * "next" direction, keyed by sourceCode.
     */
    public void preloadNext(String sourceCode) {
        ReadChapter nextChapter = getChapter(sourceCode, true);
        if (nextChapter == null) {
            return;
        }
        ChapterCache cache;
        ReadChapter cached = ChapterCache2.chapterMap.get(nextChapter.getChapterCode());
        if (cached != null) {
            displayChapter(sourceCode, cached, true);
            String filePath = ChapterCache2.buildFilePath(bookId, cached.getChapterCode(), cached.getIsRead());
            if (cached.isUpdate() || !new File(filePath).exists()) {
                if (view != null) {
                    view.fetchChapter("next", sourceCode);
                }
                return;
            }
            if (!cached.isRead() && ReadConfig.getInstance().isAutoOrder()) {
                if (view != null) {
                    view.showChapterContent(nextChapter.getChapterCode(), "next");
                }
                return;
            }
            return;
        }
        cache = null;
        if (view != null) {
            cache = view.getChapterCache(nextChapter.getChapterCode());
        }
        if (cache != null) {
            String filePath = ChapterCache2.buildFilePath(bookId, nextChapter.getChapterCode(), "yes");
            File file = new File(filePath);
            if (file.exists()) {
                ReadChapter converted = cache.toChapter();
                displayChapter(sourceCode, converted, true);
                ChapterCache2.chapterMap.put(nextChapter.getChapterCode(), converted);
                ChapterCache2.chapterLoadState.put(nextChapter.getChapterCode(), converted.isRead());
                if (nextChapter.isUpdate()) {
                    if (view != null) {
                        view.fetchChapter("next", sourceCode);
                    }
                    return;
                }
                return;
            }
        }
        // nextChapter is already known to be non-null here, so this list-entry fallback runs
        // whenever the map and cache miss.
        if (nextChapter != null) {
            displayChapter(sourceCode, nextChapter, true);
            String filePath = ChapterCache2.buildFilePath(bookId, nextChapter.getChapterCode(), nextChapter.getIsRead());
            File file = new File(filePath);
            if (file.exists() && !nextChapter.isUpdate()) {
                return;
            }
            if (view != null) {
                view.fetchChapter("next", sourceCode);
            }
            return;
        }
    }

    /**
     * The loop body runs once. It loads the chapter before the previous one: for the list
     * A,B,C,D,E and source E, previous is D and preloadPreviousSync(D) loads C. Empty and cover
     * sources have nothing before them.
     */
    private void preloadPrevious(String sourceCode) {
        ReadChapter previous;
        if (TextUtils.isEmpty(sourceCode) || sourceCode.equals(ReadChapter.BOOKCOVERCODE)) {
            return;
        }
        previous = getChapter(sourceCode, false);
        if (previous == null) {
            return;
        }
        String code = previous.getChapterCode();
        for (int i = 0; i < 1; i++) {
            preloadPreviousSync(code);
            ReadChapter prev = getChapter(code, false);
            if (prev == null) {
                return;
            }
            code = prev.getChapterCode();
        }
    }

    /**
     * Backward mirror of preloadNext. It uses displayPreviousChapter, and fetch requests use an
     * empty direction string instead of "next".
     */
    public void preloadPreviousSync(String sourceCode) {
        ReadChapter previousChapter = getChapter(sourceCode, false);
        if (previousChapter == null) {
            return;
        }
        ChapterCache cache;
        ReadChapter cached = ChapterCache2.chapterMap.get(previousChapter.getChapterCode());
        if (cached != null) {
            String filePath = ChapterCache2.buildFilePath(bookId, cached.getChapterCode(), cached.getIsRead());
            displayPreviousChapter(sourceCode, cached, true);
            if (cached.isUpdate() || !new File(filePath).exists()) {
                if (view != null) {
                    view.fetchChapter("", sourceCode);
                }
                return;
            }
            if (!cached.isRead() && ReadConfig.getInstance().isAutoOrder()) {
                if (view != null) {
                    view.showChapterContent(cached.getChapterCode(), "");
                }
                return;
            }
            return;
        }
        cache = null;
        if (view != null) {
            cache = view.getChapterCache(previousChapter.getChapterCode());
        }
        if (cache != null) {
            String filePath = ChapterCache2.buildFilePath(bookId, previousChapter.getChapterCode(), "yes");
            File file = new File(filePath);
            if (file.exists()) {
                ReadChapter converted = cache.toChapter();
                displayPreviousChapter(sourceCode, converted, true);
                ChapterCache2.chapterMap.put(previousChapter.getChapterCode(), converted);
                ChapterCache2.chapterLoadState.put(previousChapter.getChapterCode(), converted.isRead());
                if (previousChapter.isUpdate()) {
                    if (view != null) {
                        view.fetchChapter("", sourceCode);
                    }
                    return;
                }
                return;
            }
        }
        if (previousChapter != null) {
            displayPreviousChapter(sourceCode, previousChapter, true);
            String filePath = ChapterCache2.buildFilePath(bookId, previousChapter.getChapterCode(), previousChapter.getIsRead());
            File file = new File(filePath);
            if (file.exists() && !previousChapter.isUpdate()) {
                return;
            }
            if (view != null) {
                view.fetchChapter("", sourceCode);
            }
            return;
        }
    }

    @Override
    public void preloadPreviousChapter(final String chapterCode) {
        final ReadChapter previous = getChapter(chapterCode, false);
        if (previous == null) {
            if (!DisplayUtils.isNetworkAvailable()) {
                this.chapterView.setNextChapter(null);
            } else {
                if (this.view != null) {
                    this.view.fetchChapter("", chapterCode);
                }
            }
            return;
        }
        Observable.just(previous.getChapterCode()).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(String code) throws Exception {
                ChapterCache cache;
                ReadChapter cached = ChapterCache2.chapterMap.get(code);
                if (cached != null) {
                    String filePath = ChapterCache2.buildFilePath(bookId, cached.getChapterCode(), cached.getIsRead());
                    // The renderer is updated before the freshness check, as in cacheChapter.
                    updatePreviousChapter(chapterCode, cached);
                    if (previous.isUpdate() || !new File(filePath).exists()) {
                        if (view != null) {
                            view.fetchChapter("", chapterCode);
                        }
                        return false;
                    }
                    if (!cached.isRead() && ReadConfig.getInstance().isAutoOrder()) {
                        if (view != null) {
                            view.showChapterContent(code, "");
                        }
                        return false;
                    }
                    return false;
                }
                cache = null;
                if (view != null) {
                    cache = view.getChapterCache(code);
                }
                if (cache != null) {
                    String filePath = ChapterCache2.buildFilePath(bookId, code, "yes");
                    File file = new File(filePath);
                    if (file.exists()) {
                        ReadChapter converted = cache.toChapter();
                        updatePreviousChapter(chapterCode, converted);
                        ChapterCache2.chapterMap.put(code, converted);
                        ChapterCache2.chapterLoadState.put(code, converted.isRead());
                        if (previous.isUpdate()) {
                            if (view != null) {
                                view.fetchChapter("", chapterCode);
                            }
                            return false;
                        }
                        return false;
                    }
                }
                if (previous != null) {
                    updatePreviousChapter(chapterCode, previous);
                    String filePath = ChapterCache2.buildFilePath(bookId, code, previous.getIsRead());
                    File file = new File(filePath);
                    if (file.exists() && !previous.isUpdate()) {
                        return false;
                    }
                    if (view != null) {
                        view.fetchChapter("", chapterCode);
                    }
                    return false;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean success) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public ReadChapter getChapter(String sourceCode, boolean isNext) {
        if (this.view == null) {
            return null;
        }
        List<ReadChapter> chapters = this.view.getChapterList();
        if (chapters != null && !chapters.isEmpty()) {
            for (int i = 0; i < chapters.size(); i++) {
                ReadChapter chapter = chapters.get(i);
                if (chapter.getChapterCode().equals(sourceCode) && (isNext && i + 1 < chapters.size() || !isNext && i - 1 >= 0)) {
                    if (isNext) {
                        return chapters.get(i + 1);
                    }
                    return chapters.get(i - 1);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the first list entry with this code, or null.
     */
    public ReadChapter findChapter(String chapterCode) {
        if (this.view == null) {
            return null;
        }
        List<ReadChapter> chapters = this.view.getChapterList();
        if (chapters != null && !chapters.isEmpty()) {
            for (int i = 0; i < chapters.size(); i++) {
                ReadChapter chapter = chapters.get(i);
                if (chapter.getChapterCode().equals(chapterCode)) {
                    return chapter;
                }
            }
            return null;
        }
        return null;
    }

    @Override
    public ReadChapter getCoverChapter() {
        ReadChapter temporary = new ReadChapter();
        temporary.setChapterName("");
        temporary.setIsRead("yes");
        temporary.setChapterCode(ReadChapter.BOOKCOVERCODE);
        return temporary;
    }

    /**
     * Places targetChapter relative to sourceCode in the renderer: in the following slot when
     * sourceCode is active, otherwise replacing its record if updateCache is set. Only when
     * targetChapter is itself the active chapter does it get a read path, refresh the renderer and
     * get shown.
     */
    public void displayChapter(final String sourceCode, final ReadChapter targetChapter, boolean updateCache) {
        // Falls back to the initial chapter id while the renderer has no current chapter
        Object activeCode;
        if (updateCache) {
            refreshChapterTime(targetChapter.getChapterCode());
        }
        if (sourceCode.equals(TextUtils.isEmpty(this.chapterView.getCurrentChapterCode()) ? Integer.valueOf(this.currentChapterId) : this.chapterView.getCurrentChapterCode())) {
            this.chapterView.setPrevChapter(targetChapter);
        } else if (updateCache) {
            this.chapterView.resetChapter(targetChapter);
        }
        activeCode = TextUtils.isEmpty(this.chapterView.getCurrentChapterCode()) ? Integer.valueOf(this.currentChapterId) : this.chapterView.getCurrentChapterCode();
        if (targetChapter == null || !targetChapter.getChapterCode().equals(activeCode)) {
            return;
        }
        targetChapter.setReadPath(ChapterCache2.buildFilePath(this.bookId, targetChapter.getChapterCode(), targetChapter.getIsRead()));
        refreshChapterUi(targetChapter);
        // The first observeOn moves showChapter onto the main thread; the second only affects the
        // empty observer.
        Observable.just(targetChapter).observeOn(AndroidSchedulers.mainThread()).map(new Function<ReadChapter, Boolean>() {
            @Override
            public Boolean apply(ReadChapter chapter) throws Exception {
                if (view != null) {
                    view.showChapter(chapter.getReadPath(), chapter);
                }
                return false;
            }
        }).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean result) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Backward mirror of displayChapter, filling the renderer's next slot instead of the following
     * slot.
     */
    public void displayPreviousChapter(final String sourceCode, final ReadChapter targetChapter, boolean updateCache) {
        // Falls back to the initial chapter id while the renderer has no current chapter
        Object activeCode;
        if (updateCache) {
            refreshChapterTime(targetChapter.getChapterCode());
        }
        if (sourceCode.equals(TextUtils.isEmpty(this.chapterView.getCurrentChapterCode()) ? Integer.valueOf(this.currentChapterId) : this.chapterView.getCurrentChapterCode())) {
            this.chapterView.setNextChapter(targetChapter);
        } else if (updateCache) {
            this.chapterView.resetChapter(targetChapter);
        }
        activeCode = TextUtils.isEmpty(this.chapterView.getCurrentChapterCode()) ? Integer.valueOf(this.currentChapterId) : this.chapterView.getCurrentChapterCode();
        if (targetChapter == null || !targetChapter.getChapterCode().equals(activeCode)) {
            return;
        }
        targetChapter.setReadPath(ChapterCache2.buildFilePath(this.bookId, targetChapter.getChapterCode(), targetChapter.getIsRead()));
        refreshChapterUi(targetChapter);
        Observable.just(targetChapter).observeOn(AndroidSchedulers.mainThread()).map(new Function<ReadChapter, Boolean>() {
            @Override
            public Boolean apply(ReadChapter chapter) throws Exception {
                if (view != null) {
                    view.showChapter(chapter.getReadPath(), chapter);
                }
                return false;
            }
        }).observeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean result) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Replaces chapterCode in the renderer with a placeholder carrying its list name and the
     * undercarriage flag. It goes into the following slot if it directly follows the current
     * chapter; otherwise it resets the renderer's record. If chapterCode is on screen, the
     * placeholder is loaded with an empty read path and shown on the main thread.
     */
    public void replaceWithNextChapter(String chapterCode) {
        refreshChapterTime(chapterCode);
        ReadChapter nextChapter = getChapter(this.chapterView.getCurrentChapterCode(), true);
        ReadChapter placeholder = createPlaceholderChapter(chapterCode);
        if (nextChapter == null || !nextChapter.getChapterCode().equals(chapterCode)) {
            this.chapterView.resetChapter(placeholder);
        } else {
            this.chapterView.setPrevChapter(placeholder);
        }
        if (!chapterCode.equals(this.chapterView.getCurrentChapterCode())) {
            return;
        }
        placeholder.setReadPath("");
        refreshChapterUi(placeholder);
        Observable.just(placeholder).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ReadChapter>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ReadChapter chapter) {
                if (view == null) {
                    return;
                }
                view.showChapter(chapter.getReadPath(), chapter);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Backward mirror of replaceWithNextChapter, using the renderer's next slot.
     */
    public void replaceWithPreviousChapter(String chapterCode) {
        refreshChapterTime(chapterCode);
        ReadChapter previous = getChapter(this.chapterView.getCurrentChapterCode(), false);
        ReadChapter placeholder = createPlaceholderChapter(chapterCode);
        if (previous == null || !previous.getChapterCode().equals(chapterCode)) {
            this.chapterView.resetChapter(placeholder);
        } else {
            this.chapterView.setNextChapter(placeholder);
        }
        if (!chapterCode.equals(this.chapterView.getCurrentChapterCode())) {
            return;
        }
        placeholder.setReadPath("");
        refreshChapterUi(placeholder);
        Observable.just(placeholder).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ReadChapter>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ReadChapter chapter) {
                if (view == null) {
                    return;
                }
                view.showChapter(chapter.getReadPath(), chapter);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * An empty code becomes "-2". The name comes from the view's list, or is empty when the code
     * is not listed or the view is gone.
     */
    public ReadChapter createPlaceholderChapter(String chapterCode) {
        ReadChapter chapter = new ReadChapter();
        chapter.setChapterCode(TextUtils.isEmpty(chapterCode) ? "-2" : chapterCode);
        chapter.setNovelId(this.bookId);
        chapter.setIsRead("");
        chapter.setUndercarriage(true);
        chapter.setChapterName(findChapter(chapterCode) != null ? findChapter(chapterCode).getChapterName() : "");
        return chapter;
    }

    /**
     * Drops the renderer's copy and copies the list entry's update time into its pre-update time.
     * Every display and replace path calls this first.
     */
    public void refreshChapterTime(String chapterCode) {
        this.chapterView.evictChapter(chapterCode);
        ReadChapter chapter = findChapter(chapterCode);
        if (chapter != null) {
            chapter.setPreUpdateTime(chapter.getUpdateTime());
        }
    }

    @Override
    public void deleteChapterCache(String chapterCode) {
        // Delegates in the "next" direction.
        saveReadProgress(chapterCode, "next", true);
    }

    @Override
    public void downloadChapter(String chapterCode) {
        // Delegates with an empty direction.
        saveReadProgress(chapterCode, "", true);
    }

    /**
     * Sets the renderer's chapter, loads its file, then locates the reading position, in that
     * order. Every path that shows content goes through here.
     */
    public void refreshChapterUi(ReadChapter chapter) {
        this.chapterView.setCurrentChapter(chapter);
        this.chapterView.loadBook(chapter.getReadPath());
        this.chapterView.locatePosition();
    }

    public boolean isAutoBuyEnabled() {
        // Read from the global config on each call, so a changed setting applies at the next
        // check.
        return ReadConfig.getInstance().isAutoOrder();
    }

    @Override
    public void loadBookMarks() {
        // Reads bookmarks on io and delivers them on the main thread. The view's book id is the
        // second argument, or an empty string once the view is gone.
        Observable.just(this.bookId).map(new Function<String, List<BooksMarkLocal>>() {
            @Override
            public List<BooksMarkLocal> apply(String bookId) throws Exception {
                return BookLocalDataSource.getInstance().getBookMarks(bookId, view != null ? view.getBookId() : "");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<BooksMarkLocal>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(List<BooksMarkLocal> marks) {
                if (view == null) {
                    return;
                }
                view.showBookMarks(marks);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void deleteBookMark(Long markId) {
        // Deletes synchronously, then reloads so the view shows the list without the deleted mark.
        BookLocalDataSource.getInstance().deleteBookMark(markId);
        loadBookMarks();
    }

    public String normalizeChapterCode(String code) {
        if (code == null) {
            return null;
        }
        String stripped = code.replaceAll("", "");
        return stripped;
    }

    @Override
    public void release() {
        // Pending pipelines still run, but they stop touching the view. The renderer reference is
        // kept.
        this.view = null;
    }

    @Override
    public void retryLoadChapter(String chapterCode, String title, boolean refresh) {
        if (view != null) {
            view.showChapterDownload(chapterCode, title, refresh);
        }
    }

    @Override
    public void saveReadProgress(String chapterCode, String downRefresh, boolean isNext) {

    }
}
