/*
 * Abstract Android reading screen that connects a page-turning view, four sliding panels and a
 * page renderer taken from a subclass-supplied data provider, and passes chapter loading to a
 * presenter. Taps, swipes and volume keys reach nextPage and prePage, which ask the renderer to
 * move and, at chapter edges, open the neighbouring chapter, the cover or the next book. onCreate
 * builds the provider and renderer before calling parseIntent, createPresenter and loadData in
 * that order, so subclasses can rely on the renderer inside all three. onResume and onPause start
 * and stop a clock ticker and a keep-screen-on timer, while EventBus events and a battery receiver
 * redraw the current and next page canvases.
 */
package com.telsario.reader.ui.read;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telsario.reader.R;
import com.telsario.reader.ReaderApp;
import com.telsario.reader.adapter.ReadChapterListAdapter;
import com.telsario.reader.base.SkinListener;
import com.telsario.reader.base.PageRenderer;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.marker.Markers;
import com.telsario.reader.model.BooksMarkLocal;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.model.ReaderBook;
import com.telsario.reader.model.source.BookLocalDataSource;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.util.ReadModeHelper;
import com.telsario.reader.util.ReadStatus;
import com.telsario.reader.layout2.BookDataProvider;
import com.telsario.reader.layout2.TextPageRenderer;
import com.telsario.reader.view.BaseReadView;
import com.telsario.reader.view.PageWidget;
import com.telsario.reader.view.operate.BaseCommonController;
import com.telsario.reader.view.operate.BaseReadChapterController;
import com.telsario.reader.view.operate.BaseReadController;
import com.telsario.reader.view.operate.BaseReadSettingController;
import com.telsario.reader.view.operate.BaseReadTypefaceController;
import com.liulishuo.filedownloader.FileDownloader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;

public abstract class ReaderActivity extends AppCompatActivity implements SkinListener, ReadContract.View2, BaseCommonController.ControllerStatusListener {
    /**
     * Book and chapter currently open; chapterCode falls back to the cover code when nothing else
     * is known and is overwritten by every chapter that gets shown.
     */
    public String bookId;
    public String chapterCode;

    public BaseReadController readController;
    public BaseReadChapterController chapterController;
    public BaseReadSettingController settingController;
    public BaseReadTypefaceController typefaceController;
    public PageWidget pageWidget;

    /**
     * True while a catalogue pick with a real position is pending; showChapter passes it to
     * resetPageState once and then clears it.
     */
    public boolean chapterSelected = true;
    public Activity activity;

    private ReadContract.Presenter presenter;


    protected PageRenderer pager;
    protected BookDataProvider dataProvider;
    protected ReaderBook book;


    /**
     * Clock text drawn in the page status bar; the ticker compares its output with the renderer's
     * status text, so a redraw happens at most once per minute change.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    /**
     * uiMode only picks between the two system UI flag sets in applySystemUi.
     */
    private static int MODE_NIGHT = 1;
    private static int MODE_DAY = 0;
    private int uiMode = MODE_DAY;

    /**
     * Each disposable is replaced on every start and nulled on cancel, so at most one screen-off
     * timer and one clock ticker run at a time.
     */
    private Disposable screenOffDisposable;
    private Disposable timeTickDisposable;
    private Runnable pageTurnRunnable = new Runnable() {
        @Override
        public void run() {
            pageWidget.turnToPrevPage();
        }
    };
    /**
     * Configured screen timeout in milliseconds: -1 adds nothing, -2 keeps the screen on
     * indefinitely, and any other value is compared with the system timeout in keepScreenOn.
     */
    private long screenOffTimeout;
    private Toast toast;
    /**
     * Shared by nextPage and onNextClick, so requests for the next book from either place are
     * throttled together to one per 3000 ms.
     */
    private long lastNextClickTime = 0;


    /**
     * Pushes battery changes into the renderer and repaints only the battery area of both page
     * canvases, so a page flip never shows a stale value.
     */
    private class BatteryLevelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", -1);
                // Level over scale gives a fraction, for example level 45 and scale 100 give 0.45;
                // the redraw runs only when the fraction differs from the stored one.
                float progress = (float) level / scale;
                if (progress != pager.getBatteryLevel()) {
                    // Skipped during a turn animation because both canvases are being drawn onto
                    // the screen; the next battery broadcast retries.
                    if (pageWidget.isAnimating() == false) {
                        pager.setBatteryLevel(progress);
                        pager.drawBattery(pageWidget.getCurrentPageCanvas());
                        pager.drawBattery(pageWidget.getNextPageCanvas());
                        pageWidget.invalidate();
                    }

                }
            }
        }
    }

    /**
     * Regaining focus always reapplies the full immersive flags, whatever uiMode says, so dialogs
     * or the system shade cannot leave the bars showing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            );
        }

    }

    /**
     * Day mode hides status and navigation bars with sticky immersion; otherwise only the layout
     * flags stay, so the bars become visible while content keeps its full-screen layout.
     */
    public void applySystemUi() {
        if (Build.VERSION.SDK_INT >= 19) {
            if (uiMode == MODE_DAY) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navi bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                );
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Window flags are set before setContentView, and the data provider and renderer exist before
     * any listener, receiver or presenter that reads pager is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the status bar is drawn transparent over the content and the
        // navigation bar takes the dark reading background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(getResources().getColor(R.color.main_read_bg_dark));

        } else if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // Orientation is applied before the layout is inflated, and updateScreenSize is called
        // after it so page sizes match the chosen direction.
        setRequestedOrientation(ReadConfig.getInstance().getScreenDirection());
        setContentView(getLayoutId());

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        DisplayUtils.updateScreenSize();

        activity = this;
        // Read once here; later changes arrive through OnReadSetScreenOutEvent.
        screenOffTimeout = ReadConfig.getInstance().getScreenOutTime();
        ReadModeHelper.applyNightMode(this);
        ReaderApp.instance.addActivity(this);

        dataProvider = createDataProvider();
        pager = dataProvider.getRenderer();

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // right away without waiting for a change.
        batteryReceiver = new BatteryLevelReceiver();
        IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        activity.registerReceiver(batteryReceiver, batteryLevelFilter);
        pageWidget = (PageWidget) findViewById(R.id.readPageWidget);
        readController = (BaseReadController) findViewById(R.id.readController);
        chapterController = (BaseReadChapterController) findViewById(R.id.readChapterController);
        settingController = (BaseReadSettingController) findViewById(R.id.readSettingController);
        typefaceController = (BaseReadTypefaceController) findViewById(R.id.readTypefaceController);
        // Each view gets a listener inner class that calls back into this activity, so the views
        // stay unaware of the renderer and presenter.
        pageWidget.setTouchListener(new ReadViewListener());
        readController.setBaseDOReadInterface(new ReadControllerListener());
        readController.setOnControllerStatusChangeListener(this);

        chapterController.setReadInterface(new ChapterListListener());
        chapterController.setOnControllerStatusChangeListener(this);
        chapterController.setBaseReadChapterControllerInterface(new ChapterControllerListener());

        settingController.setReadSettingControllerInterface(new SettingListener());
        typefaceController.setActionListener(new TypefaceListener());

        uiMode = MODE_DAY;

        // The intent is parsed before the presenter exists, so openBook called from parseIntent
        // only prepares the renderer; setBook opens the chapter only once presenter is set.
        parseIntent(getIntent());
        presenter = createPresenter();
        loadData();


    }


    /**
     * Chooses the starting chapter: the given code, replaced by the saved read record when
     * searchReadRecord is true and a record exists, and the cover code when both are empty.
     * Without a record search the read position is reset to the chapter start.
     */
    public void openBook(String bookId, String chapterCode, boolean searchReadRecord) {
        this.bookId = bookId;
        dataProvider.setBookId(this.bookId);
        readController.setBid(this.bookId);
        this.chapterCode = chapterCode;
        String recordChapterCode = pager.loadReadRecord(getBookId());
        if (searchReadRecord && !TextUtils.isEmpty(recordChapterCode)) {
            this.chapterCode = recordChapterCode;
        }
        if (TextUtils.isEmpty(this.chapterCode)) {
            this.chapterCode = ReadChapter.BOOKCOVERCODE;
        }
        if (!searchReadRecord) {
            pager.setReadPosition(0);
        }
        pager.setCurrentChapterCode(this.chapterCode);
    }

    /**
     * Hands the book to the renderer and, once a presenter exists, shows the empty state and asks
     * it to open chapterCode.
     */
    public void setBook(ReaderBook book) {
        this.book = book;
        pager.setBook(book);
        if (presenter != null) {
            showEmpty();
            presenter.openChapter(chapterCode, true);
        }
    }

    /**
     * The ChapterCache2 maps and base path are static, so they are cleared before finishing or the
     * next book would see this book's cached chapters.
     */
    public void exitReader() {
        ChapterCache2.chapterLoadState.clear();
        ChapterCache2.chapterMap.clear();
        ChapterCache2.basePath = null;
        finish();
    }

    /**
     * Called by the presenter when a chapter has loaded; a null chapter only hides the loading
     * view and leaves the old page on screen.
     */
    @Override
    public void showChapter(String code, ReadChapter chapter) {
        hideLoading();
        if (chapter == null) {
            return;
        }
        chapterCode = chapter.getChapterCode();
        // The pending catalogue flag is used for this one reset and then dropped, so later page
        // turns lay out from the normal read position.
        pager.resetPageState(chapterSelected);
        refreshPageCanvas();
        chapterSelected = false;
        reloadChapter();
        //设置上一章 下一章可点击| Set the previous and next chapter buttons clickable
        readController.setPreBtnClickable(true);
        readController.setNextBtnClickable(true);
    }


    /*设置亮度| Set the brightness*/
    public void applyBrightness() {
        // With automatic brightness the window override is removed; otherwise the stored 0 to 255
        // value is applied.
        if (ReadConfig.getInstance().isAutoScreenBrightness()) {
            resetBrightness();
        } else {
            int screenBrightness = ReadConfig.getInstance().getScreenBrightness();
            setBrightness(screenBrightness);
        }
    }


    /*设置系统亮度| Set the system brightness*/
    protected void resetBrightness() {
        // A screenBrightness of -1 tells the window to follow the system brightness again.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = -1;
        getWindow().setAttributes(layoutParams);
    }

    public final void setBrightness(int brightness) {
        // Maps the 0 to 255 setting to the window's 0 to 1 scale: 128 gives about 0.502, values of
        // 0 or below are raised to 1/255 so the screen never goes fully dark, and -1 passes
        // through to mean system brightness.
        final float f = brightness == -1 ? -1 : (float) (brightness <= 0 ? 1 : brightness) / 255F;
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = f;
        getWindow().setAttributes(lp);
    }


    /**
     * Updates the progress text and draws the current page into the next-page canvas, the one the
     * widget shows after a flip; exceptions during drawing are swallowed so a failed render does
     * not crash the screen.
     */
    protected void refreshPageCanvas() {
        try {
            pager.setChapterSource(getProgressText());
            pager.drawCurrentPage(pageWidget.getNextPageCanvas());
            pageWidget.postInvalidate();
        } catch (Exception e) {
        }
    }


    /**
     * Posted style changes redraw on the main thread because they touch the page canvases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStyleChangeEvent(Markers.Token event) {
        if (pager != null) {
            pager.reloadLayoutSpacing(pageWidget.getNextPageCanvas());
            pageWidget.invalidate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBackGroundChangeEvent(Markers.Mark event) {
        if (pager != null) {
            pager.redrawCurrent(pageWidget.getNextPageCanvas());
            pageWidget.invalidate();
        }
    }

    /**
     * Reloads layout from the start when the read position has been reported as missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSetReadPositionIsNullEvent(Markers.Tag event) {
        if (pager != null) {
            pager.resetAndReload();
        }
    }

    /**
     * System screen-off timeout in milliseconds, or 0 when it cannot be read, in which case
     * keepScreenOn treats the whole configured time as extra.
     */
    private int getScreenOffTimeout() {
        int time = 0;
        try {
            time = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Asked by the page widget for a forward turn; true means the next page was drawn. The current
     * canvas is redrawn first so the outgoing page is fresh when the animation starts.
     */
    public boolean nextPage() {
        if (null == book) {
            return false;
        }
        if (pager.hasNextPage() || pager.hasPrevChapter()) {
            pager.redrawPage(pageWidget.getCurrentPageCanvas());
        }
        if (TextUtils.isEmpty(pager.getCurrentChapterCode())) {
            return false;
        }
        ReadStatus readStatus = pager.nextPage();

        // At the end of the book this asks for the next book, but only online, only when the
        // current chapter is the book's highest code, and at most once per 3000 ms; a second swipe
        // at 2000 ms after the first is ignored.
        if (readStatus == ReadStatus.NO_NEXT_PAGE) {
            if (!DisplayUtils.isNetworkAvailable()) {
                return false;
            }
            if (!pager.getCurrentChapterCode().equals(String.valueOf(book.getMaxChapterCode()))) {
                return false;
            }
            if (System.currentTimeMillis() - lastNextClickTime > 3000) {
                if (book != null) {
                    if (readController.isExpanded()) {
                        readController.toggle();
                    }

                    requestNextBook();

                }
                lastNextClickTime = System.currentTimeMillis();
            }
            return false;
        } else if (readStatus == ReadStatus.LOAD_CURRENT_SUCCESS || readStatus == ReadStatus.LOAD_NEXT_SUCCESS) {
            if (readStatus == ReadStatus.LOAD_NEXT_SUCCESS) {
                presenter.cacheChapter(pager.getCurrentChapterCode());
            }
            pager.setChapterSource(getProgressText());
            drawNextPage();
            return true;
        }
        return false;

    }


    /**
     * Backward counterpart of nextPage with the same return meaning; it redraws the outgoing
     * canvas first, then asks the renderer to go back a page.
     */
    public boolean prePage() {
        if (null == book ) {
            return false;
        }

        if (pager.hasPrevPage() || pager.hasNextChapter()) {
            pager.redrawPage(pageWidget.getCurrentPageCanvas());
        }

        if (TextUtils.isEmpty(pager.getCurrentChapterCode())) {
            return false;
        }

        ReadStatus readStatus = pager.prevPage();
        if (readStatus == ReadStatus.NO_PRE_PAGE) {//没有上一页的情况
            // On the cover there is nothing earlier, so only a toast is shown.
            if (ReadChapter.BOOKCOVERCODE.equals(pager.getCurrentChapterCode())) {
                showToast("这是故事开始的地方");
                return false;
            }
            // From the first chapter the cover is put in place directly at page 0 and offset 0 and
            // drawn, yet false is returned because no normal backward turn happened.
            if (pager.getCurrentChapterCode().equals(String.valueOf(book.getMinChapterCode()))) {
                pager.setCurrentChapter(presenter.getCoverChapter());
                pager.setPageIndex(0);
                pager.setPageStartPos(0);
                // The cover's following chapter is the first one again, not the one after it.
                presenter.cacheChapter(ReadChapter.BOOKCOVERCODE);

                drawNextPage();
            } else {
                // Any other missing previous page is taken to be a chapter still loading, so the
                // only feedback is the offline toast when there is no network.
                if (!DisplayUtils.isNetworkAvailable()) {
                    showToast("当前网络不可用,请检查网络情况");
                }

            }

            return false;
        } else if (readStatus == ReadStatus.LOAD_CURRENT_SUCCESS || readStatus == ReadStatus.LOAD_PRE_SUCCESS) {
            // Entering the previous chapter asks the presenter to preload the chapter before it.
            if (readStatus == ReadStatus.LOAD_PRE_SUCCESS) {//上一页成功的情况
                presenter.preloadPreviousChapter(pager.getCurrentChapterCode());
            }
            pager.setChapterSource(getProgressText());
            drawNextPage();
            return true;
        }

        return false;
    }

    /**
     * The subclass reloads chapter state first, then the page is drawn into the next-page canvas
     * that the flip reveals.
     */
    private void drawNextPage() {
        reloadChapter();
        pager.redrawPage(pageWidget.getNextPageCanvas());
    }

    /**
     * Progress is the current chapter's place in the chapter list, not the position inside it. The
     * third of eight chapters gives 3 / 8 * 100 = 37.5, shown as "37.50%"; the last chapter always
     * gives "100%", and an unknown chapter or empty list gives "".
     */
    protected String getProgressText() {
        List<ReadChapter> chapterList = getChapterList();
        if (null != chapterList && !chapterList.isEmpty()) {
            for (int i = 0; i < chapterList.size(); ++i) {//遍历当前章节的位置,得到当前位置和总长度比,得到百分比 | Traverse the current chapter position, get the current position and total length ratio, get the percentage
                if (chapterList.get(i).getChapterCode().equals(pager.getCurrentChapterCode())) {//找到当前章节
                    int j = i + 1;
                    float percent = (float) j / (float) chapterList.size() * 100.0F;
                    if (j == chapterList.size()) {//如果等于最大长度,则进度条等于100%
                        return "100%";
                    } else {
                        return String.format("%.2f", percent) + "%";
                    }
                }
            }
        }

        return "";
    }

    /**
     * ＊ 显示Toast｜Show Toast
     *
     * @param message 信息的具体内容｜The details of the message
     */
    public void showToast(String message) {
        // One Toast is reused, so a new message replaces the visible one instead of queuing behind
        // it.
        if (toast == null) {
            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Without a thread mode these handlers run on the posting thread.
     */
    @Subscribe
    public void onChangeNight(Markers.Flag event) {
        ReadModeHelper.applyNightMode(this);

    }

    @Subscribe
    public void onShowOrHideBatteryPercent(Markers.Slot event) {
        pager.redrawAfterLayout(pageWidget.getNextPageCanvas());
    }

    @Subscribe
    public void onReadProgresShowPage(Markers.Box event) {
        pager.redrawAfterLayout(pageWidget.getNextPageCanvas());
    }

    /**
     * Loads the skin named "dark" for night reading.
     */
    @Override
    public void applyNightSkin() {
        SkinCompatManager.getInstance().loadSkin("dark", 1);

    }


    @Override
    public void applyDaySkin() {
        String contentColor = ReadConfig.getInstance().getContentColor();

        // An empty content colour falls back to restoreDefaultTheme(). Any other value is passed on as given.
        if (TextUtils.isEmpty(contentColor)) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin(contentColor, 1);
        }
    }

    /**
     * A null or empty list shows the empty bookmark state instead of an empty list.
     */
    @Override
    public void showBookMarks(List<BooksMarkLocal> bookMarks) {
        if (null != bookMarks && bookMarks.size() != 0) {
            chapterController.showBookMarks(bookMarks);
        } else {
            chapterController.showEmptyBookmarks();
        }
    }

    /**
     * Despite its name this switches the system bars: false selects the mode where applySystemUi
     * leaves the bars visible.
     */
    protected void setNightMode(boolean dayMode) {
        if (dayMode) {
            uiMode = MODE_DAY;
        } else {
            uiMode = MODE_NIGHT;
        }
        applySystemUi();
    }

    /**
     * A visible panel shows the system bars; a hidden one returns to immersive mode.
     */
    @Override
    public void onExpandChanged(boolean visible) {
        setNightMode(!visible);
    }

    /**
     * 查询是否有书签 | Query whether the bookmark
     */
    private Map<Boolean, Long> findBookmarkInPage() {
        int end = 0;
        int start = 0;
        start = pager.getPageStartPos();
        end = pager.getPageEndPos();
        Map<Boolean, Long> result = new HashMap<>();
        List<BooksMarkLocal> hasBookMarks = BookLocalDataSource.getInstance().getBooksMarkBy(this.bookId, pager.getCurrentChapterCode(), getBookId());
        if (null != hasBookMarks && !hasBookMarks.isEmpty() && hasBookMarks.size() > 0) {
            for (BooksMarkLocal markInDB : hasBookMarks) {
                if ((markInDB.startPosition) >= start && (markInDB.startPosition) < end) {
                    result.put(true, markInDB.getId());
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Moving to a different chapter drops the cached neighbour chapters so pages from the old
     * position are not reused; the presenter then opens the chapter with its second argument
     * false, unlike the true used by setBook.
     */
    private void jumpToChapter(String code) {
        if (code == null) {
            return;
        }
        if (!code.equals(pager.getCurrentChapterCode())) {
            pager.setNextChapter((ReadChapter) null);
            pager.setPrevChapter((ReadChapter) null);
        }
        this.chapterCode = code;
        pager.setCurrentChapterCode(chapterCode);
        presenter.openChapter(chapterCode, false);
    }



    public class ReadViewListener implements BaseReadView.ReadViewListener {

        /**
         * True when any of the four panels is expanded, checked in order and stopping at the first
         * open one.
         */
        @Override
        public boolean isAnyPanelOpen() {
            boolean flag = readController.isExpanded();
            if (!flag) {
                flag = chapterController.isExpanded();
            }
            if (!flag) {
                flag = settingController.isExpanded();
            }
            if (!flag) {
                flag = typefaceController.isExpanded();
            }

            return flag;
        }

        @Override
        public void onReadViewTap() {
            if (pager == null) {
                return;
            }

            if (chapterController.isExpanded()) {
                chapterController.toggle();
                return;
            }

            if (settingController.isExpanded()) {
                settingController.toggle();
                return;
            }
            if (typefaceController.isExpanded()) {
                typefaceController.toggle();
                return;
            }

            if (!readController.isExpanded()) {
                readController.setVisibility(View.VISIBLE);
            }
            readController.toggle();
        }

        @Override
        public Boolean onNextPage() {
            return nextPage();
        }

        @Override
        public Boolean onPrePage() {
            return prePage();
        }

        /**
         * When the renderer reports through the first flag of turnPage that the chapter changed,
         * the chapters on both sides of the new current one are cached.
         */
        @Override
        public void onTurnCancelled(boolean forward) {
            if (pager.turnPage(forward)[0]) {
                presenter.cacheChapter(pager.getCurrentChapterCode());
                presenter.preloadPreviousChapter(pager.getCurrentChapterCode());
            }
        }

        /**
         * Retries the current chapter only with network access; otherwise the tap does nothing.
         */
        public void onRetryLoad() {
            if (DisplayUtils.isNetworkAvailable()) {
                presenter.retryLoadChapter(pager.getCurrentChapterCode(), "", true);
            }
        }

        public void onChargeRequired() {

        }

        /**
         * Hit regions are strings "left&right&top&bottom" with inclusive edges; for
         * "100&500&800&900" a tap at (300, 850) is inside. The charge region is tested before the
         * no-data region, and a hit consumes the tap.
         */
        @Override
        public Boolean checkChargeRange(int x, int y) {
            Map<String, String> rectMap = ((TextPageRenderer) pager).getHitRegions();
            if (null != rectMap && !rectMap.isEmpty()) {
                String chargeRect = rectMap.get("charge");
                if (!TextUtils.isEmpty(chargeRect)) {
                    String[] rectVals = chargeRect.split("&");
                    if (x >= Integer.parseInt(rectVals[0]) && x <= Integer.parseInt(rectVals[1])) {
                        if (y >= Integer.parseInt(rectVals[2]) && y <= Integer.parseInt(rectVals[3])) {
                            this.onChargeRequired();
                            return true;
                        }
                    }
                }
                String mNoDateRectEx = rectMap.get("nodata");
                if (!TextUtils.isEmpty(mNoDateRectEx)) {
                    String[] nodataVals = mNoDateRectEx.split("&");
                    if (x >= Integer.parseInt(nodataVals[0]) && x <= Integer.parseInt(nodataVals[1])) {
                        if (y >= Integer.parseInt(nodataVals[2]) && y <= Integer.parseInt(nodataVals[3])) {
                            this.onRetryLoad();
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        }

        @Override
        public void onPageIndexChanged(int index) {

        }

        @Override
        public boolean isInterceptTouch() {

            return false;
        }

        @Override
        public void onPageFlip(boolean bool) {
            ChapterCache2.basePath = pager.getCurrentChapterCode();
        }
    }

    public class ReadControllerListener implements BaseReadController.ReadControllerListener {
        @Override
        public void onCatalogClick() {
            chapterController.toggle();
        }

        @Override
        public void onSettingClick() {
            settingController.setVisibility(View.VISIBLE);
            settingController.toggle();
        }

        @Override
        public void onBackClick() {
            exitReader();
        }

        /**
         * The next button is disabled while the next chapter is looked up and re-enabled either
         * here or by showChapter once it loads.
         */
        @Override
        public void onNextClick() {
            if (pager == null || book == null || presenter == null) {
                return;
            }
            readController.setNextBtnClickable(false);

            // On the highest chapter the button becomes clickable again at once and the next book
            // is requested, throttled through the same 3000 ms timestamp used by nextPage.
            if (pager.getCurrentChapterCode().equals(String.valueOf(book.getMaxChapterCode()))) {//判断当前章节是不是最后一张
                readController.setNextBtnClickable(true);//设置下一章按钮可点击
                if (System.currentTimeMillis() - lastNextClickTime > 3000) {
                    if (book == null) {
                        showToast("当前网络不可用,请检查网络情况");
                        return;
                    }
                    if (readController.isExpanded()) {
                        readController.toggle();
                    }

                    requestNextBook();

                    lastNextClickTime = System.currentTimeMillis();
                }
                return;
            }
            pager.setReadPosition(0);
            pager.setPageIndex(0);
            // The cover has no code-based neighbour, so the presenter's first chapter is opened
            // instead; an unknown first chapter gives an empty code, which onChapterSelected
            // ignores.
            if (pager.getCurrentChapterCode().equals(ReadChapter.BOOKCOVERCODE)) {//封面章
                String nextChapterCode = presenter.getFirstChapter() != null ? presenter.getFirstChapter().getChapterCode() : "";
                onChapterSelected(nextChapterCode);
                readController.setNextBtnClickable(true);
                return;
            }
            // True asks for the following chapter, as onPreClick passes false for the previous
            // one. When none is known the current chapter's cache is deleted and the button stays
            // disabled.
            ReadChapter chapter = presenter.getChapter(pager.getCurrentChapterCode(), true);
            String nextChapterCode = chapter != null ? chapter.getChapterCode() : "";
            if (chapter == null) {
                presenter.deleteChapterCache(pager.getCurrentChapterCode());
            } else {
                onChapterSelected(nextChapterCode);
            }

        }

        @Override
        public void onPreClick() {
            if (pager == null || book == null || presenter == null) {
                return;
            }
            pager.setReadPosition(0);
            pager.setPageIndex(0);

            if (pager.getCurrentChapterCode().equals(ReadChapter.BOOKCOVERCODE)) {
                Toast.makeText(activity, "这是故事开始的地方", Toast.LENGTH_LONG).show();
                showToast("这是故事开始的地方");
                return;
            }
            // From the first chapter the previous chapter is the cover.
            if (pager.getCurrentChapterCode().equals(String.valueOf(book.getMinChapterCode()))) {
                onChapterSelected(ReadChapter.BOOKCOVERCODE);
                return;
            }
            readController.setPreBtnClickable(false);

            ReadChapter chapter = presenter.getChapter(pager.getCurrentChapterCode(), false);
            String preChapterCode = "";
            if (chapter != null) {
                preChapterCode = chapter.getChapterCode();
            }
            // With no known previous chapter the current one is downloaded again instead of
            // moving.
            if (TextUtils.isEmpty(preChapterCode)) {
                presenter.downloadChapter(pager.getCurrentChapterCode());
            } else {
                onChapterSelected(preChapterCode);
            }
        }

        /**
         * Empty codes are ignored; otherwise reading restarts at page 0 of the chosen chapter.
         */
        @Override
        public void onChapterSelected(String code) {
            if (TextUtils.isEmpty(code)) {
                return;
            }
            pager.setReadPosition(0);
            pager.setPageIndex(0);
            jumpToChapter(code);

        }

        /**
         * Day mode clears the background choice in the settings panel and night mode restores it,
         * then the current page is redrawn in the new colours.
         */
        @Override
        public void onDayOrNightSwitched(boolean isDay) {
            if (settingController != null) {
                if (isDay) {
                    settingController.clearBackgroundChecked();
                } else {
                    settingController.updateBackgroundChecked();
                }
            }
            if (pager != null) {
                pager.redrawCurrent(pageWidget.getNextPageCanvas());
                pageWidget.invalidate();
            }

        }

        /**
         * An existing bookmark is deleted by id. A new one stores the first non-title line of the
         * page, with both flower characters stripped, at the page start position; a page with no
         * such line saves nothing. The controller icon is refreshed from storage afterwards.
         */
        @Override
        public void onBookmarkClick(boolean existed, Long bookmarkId) {
            if (existed) {
                BookLocalDataSource.getInstance().deleteBookMark(bookmarkId);
            } else {
                String title = "";
                if (pager != null && pager.getCurrentChapter() != null) {
                    // the first line that is not a big title becomes the bookmark text
                    for (TextLine textLine : pager.getLines()) {
                        if (!textLine.isBigTitle()) {
                            title = textLine.getLineStr();
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                title = title.replaceAll("❀", "");
                title = title.replaceAll("✿", "");
                BookLocalDataSource.getInstance().saveBookMark(bookId, pager.getCurrentChapterCode(), pager.getChapterName2(), title, 0, pager.getPageStartPos(), getBookId());
            }
            readController.setBookmarkImgRes(findBookmarkInPage());
        }

        /**
         * Refreshes the controller's book name, chapter, bookmark icon, progress, comment count
         * and day/night state from the renderer each time it hides, so the next opening shows
         * current values.
         */
        @Override
        public void onControllerHidden() {
            readController.setbName(book != null ? book.getBookTitle() : "");
            readController.setChapterName(pager.getChapterName2());
            readController.setChapterCode(pager.getCurrentChapterCode());
            readController.setBookmarkImgRes(findBookmarkInPage());
            readController.syncChapterProgress();
            readController.setCommentNum(book != null ? book.getCommentCount() : 0);
            readController.onDayOrNightChanged(pager.isCurrentRead());
        }

        @Override
        public void onAddBookshelfClick() {

        }

        @Override
        public void onCommentClick() {

        }

        @Override
        public void onShareClick() {
        }

        @Override
        public void onDetailClick() {
        }
    }

    /**
     * Catalogue picks close the panel first; an index of -1 means no position was given, so
     * chapterSelected stays false and no target chapter is set, but the index is still stored as
     * read position.
     */
    public class ChapterListListener implements ReadChapterListAdapter.OnChapterSelectListener {

        @Override
        public void onChapterSelected(String code, int index) {
            chapterController.toggle();
            chapterSelected = false;
            if (index != -1) {
                chapterSelected = true;
            }
            pager.setPageIndex(0);

            pager.setReadPosition(index);
            if (chapterSelected) {
                pager.setTargetChapterCode(code);
            }

            jumpToChapter(code);
        }
    }

    public class ChapterControllerListener implements BaseReadChapterController.ReadChapterPanelListener {

        /**
         * Bookmarks are reloaded when the panel opens and when it closes, so deletions made inside
         * it show up next time.
         */
        @Override
        public void onPanelReady() {
            presenter.loadBookMarks();
        }

        @Override
        public void onPanelClosed() {
            presenter.loadBookMarks();
        }

        @Override
        public void onBookmarkDeleted(Long bookmarkId) {
            presenter.deleteBookMark(bookmarkId);
        }
    }

    /**
     * Each settings change redraws the page in the smallest way it needs: spacing, layout, size or
     * a plain redraw.
     */
    public class SettingListener implements BaseReadSettingController.ReadSettingListener {
        @Override
        public void onBrightnessChanged() {
            applyBrightness(); // 亮度
        }

        /**
         * A new background turns the controller's day/night label to its night state before the
         * page is redrawn.
         */
        @Override
        public void onBackgroundChanged() {
            if (readController != null) {
                readController.setDayOrNightText(false);
            }
            if (pager != null && pager.getCurrentChapter() != null) {
                pager.redrawCurrent(pageWidget.getNextPageCanvas());
                pageWidget.invalidate();
            }

        }

        @Override
        public void onAnimationChanged(String mode) {
            pageWidget.setPageMode(mode);//翻页
        }


        /**
         * Closing the settings panel resets and relays out the whole chapter to pick up every
         * change made in it.
         */
        @Override
        public void onDismissed() {
            if (pager != null) {
                pager.resetAndReload();
            }
        }



        @Override
        public void onFontSizeChanged() {//字号大小
            if (pager != null && pager.getCurrentChapter() != null) {
                pager.reloadLayoutSpacing(pageWidget.getNextPageCanvas());
                pageWidget.invalidate();
            }
        }

        /**
         * The settings panel is closed and the download library set up before the typeface panel
         * opens, because the typeface panel can download fonts.
         */
        @Override
        public void onTypefaceClicked() {
            settingController.toggle();
            FileDownloader.setup(activity);
            typefaceController.setVisibility(View.VISIBLE);
            typefaceController.toggle();
        }

        @Override
        public void onSpacingChanged() {
            if (pager != null && pager.getCurrentChapter() != null) {
                pager.reloadSpacing(pageWidget.getNextPageCanvas());
                pageWidget.invalidate();
            }
        }

        @Override
        public void onI18nChanged() {
            if (pager != null && pager.getCurrentChapter() != null) {
                pager.redrawAfterSize(pageWidget.getNextPageCanvas());
                pageWidget.invalidate();
            }
        }

        /**
         * Toggles the eye-protection overlay view when the layout contains it.
         */
        @Override
        public void onEyeChanged(boolean checked) {
            if (findViewById(R.id.mask_id) != null) {
                if (checked) {
                    findViewById(R.id.mask_id).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.mask_id).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Order matters: orientation, then screen size, then page reset, and only then a fresh
         * layout with the new dimensions.
         */
        @Override
        public void onScreenChanged() {
            if (pager != null) {
                setRequestedOrientation(ReadConfig.getInstance().getScreenDirection());
                DisplayUtils.updateScreenSize();
                pageWidget.resetPage();
                pager.reloadLayout(pageWidget.getNextPageCanvas());
                pageWidget.invalidate();
            }
        }
    }

    /**
     * The chosen font is stored in ReadConfig before reloadFonts so the renderer reads the new
     * value.
     */
    public class TypefaceListener implements BaseReadTypefaceController.ActionListener {
        @Override
        public void onFontSelected(String font) {
            ReadConfig.getInstance().setTypeface(font);
            pager.reloadFonts(pageWidget.getNextPageCanvas());
            pageWidget.invalidate();
        }

        @Override
        public void onDismiss() {
            if (pager != null) {
                pager.resetAndReload();
            }
        }
    }

    /**
     * Subclasses reload their chapter state; called before each redraw in showChapter and
     * drawNextPage.
     */
    public abstract void reloadChapter();

    @Override
    public abstract List<ReadChapter> getChapterList();

    /**
     * Called at the end of the book, throttled by the caller to once per 3000 ms.
     */
    public abstract void requestNextBook();

    @Override
    public void showCatalog() {
    }






    /**
     * Restarts on each touch and resume. With a 10-minute setting and a 1-minute system timeout,
     * the flag is held for 600000 - 60000 = 540000 ms and then cleared, so the system timeout adds
     * the last minute. A setting at or below the system timeout adds nothing.
     */
    private void keepScreenOn() {
        cancelScreenOffTimer();
        if (screenOffTimeout != -1) {
            if (screenOffTimeout == -2) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                Long screenOverTime = screenOffTimeout - getScreenOffTimeout();
                if (screenOverTime > 0) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    screenOffDisposable = Observable.timer(screenOverTime.longValue(), TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext((Consumer<Long>) e -> {
                                if (getWindow() != null) {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                }
                            })
                            .subscribe();
                }
            }
        }
    }

    private void cancelScreenOffTimer() {
        if (screenOffDisposable != null) {
            // The flag is cleared and dispose() is called only while isDisposed() is false. The reference is
            // dropped either way, so a later call starts fresh.
            if (!screenOffDisposable.isDisposed()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                screenOffDisposable.dispose();
            }
            screenOffDisposable = null;
        }
    }

    /**
     * Ticks right away and then every 30 seconds, so the clock is at most 30 seconds late; both
     * canvases are repainted so a flip shows the same time.
     */
    private void startTimeTicker() {
        stopTimeTicker();
        timeTickDisposable = Observable.interval(0L, 30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        if (!timeFormat.format(new Date()).equals(pager.getStatusText()) && !pageWidget.isAnimating()) {//时间变了,但是没动画
                            pager.setStatusText(timeFormat.format(new Date()));
                            pager.drawStatusBar(pageWidget.getCurrentPageCanvas());
                            pager.drawStatusBar(pageWidget.getNextPageCanvas());
                            pageWidget.invalidate();
                        }

                    }
                })
                .subscribe();
    }

    private void stopTimeTicker() {
        if (timeTickDisposable == null) {
            return;
        }
        if (!timeTickDisposable.isDisposed()) {
            timeTickDisposable.dispose();
        }
        timeTickDisposable = null;
    }
    /**
     * Brightness, system UI, timers and skin are reapplied on each resume because onPause and
     * onStop undo the timers and the skin.
     */
    @Override
    protected void onResume() {
        super.onResume();

        applyBrightness();
        applySystemUi();
        startTimeTicker();
        keepScreenOn();

        if (ReadConfig.getInstance().isNightMode()) {
            applyNightSkin();
        } else {
            applyDaySkin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopTimeTicker();
        cancelScreenOffTimer();
    }

    /**
     * The default theme is restored whenever the screen leaves the foreground, so other screens
     * never keep the reading skin; onResume loads it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    /**
     * Unregisters the receiver and EventBus before recycling bitmaps and releasing the presenter
     * and provider, so no callback reaches a released renderer; the leak watcher then tracks this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReaderApp.instance.removeActivity(this);
        SkinCompatManager.getInstance().restoreDefaultTheme();
        activity.unregisterReceiver(batteryReceiver);
        EventBus.getDefault().unregister(this);

        if (pageWidget != null) {
            DisplayUtils.recycleBitmap(pageWidget.currentBitmap);
            DisplayUtils.recycleBitmap(pageWidget.nextBitmap);
            pageWidget = null;
        }

        book = null;
        presenter.release();
        dataProvider.release();
        dataProvider = null;
        ReaderApp.getRefWatcher((Context) this).watch(this);

    }

    public abstract void parseIntent(Intent intent);

    public abstract void loadData();


    public abstract BookDataProvider createDataProvider();

    @Override
    public abstract String getBookId();


    protected abstract int getLayoutId();

    protected abstract ReadContract.Presenter createPresenter();

    /**
     * Volume keys turn pages only when volume reading is on and no panel or highlighted title
     * blocks it; a blocked key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ReadConfig.getInstance().isVolumeRead()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (!canTurnPage()) return false;
                pageWidget.turnToPrevPage();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                if (!canTurnPage()) return false;
                pageWidget.turnToNextPage();
                return true;
            }
        }
        // Back closes one open panel per press, in catalogue, settings, typeface order, and exits
        // the reader only when none is open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chapterController.isExpanded()) {
                chapterController.toggle();
                return true;
            }
            if (settingController.isExpanded()) {
                settingController.toggle();
                return true;
            }
            if (typefaceController.isExpanded()) {
                typefaceController.toggle();
                return true;
            }
            exitReader();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page turns by key are refused while the catalogue, settings or read panel is expanded, or
     * while the renderer has a big title highlighted.
     */
    private boolean canTurnPage() {
        return !chapterController.isExpanded() && !settingController.isExpanded() && !readController.isExpanded() && (pager == null || !pager.isBigTitleHighlighted());
    }

    /**
     * Consumes the matching key release when a turn is allowed, so the up half of a handled volume
     * press does not reach default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && canTurnPage()) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && canTurnPage()) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The new timeout takes effect at the next keepScreenOn, which is the next touch or resume.
     */
    @Subscribe
    public void OnReadSetScreenOutEvent(Markers.Offset event) {
        screenOffTimeout = event.getOffset();
    }

    private BatteryLevelReceiver batteryReceiver;

    /**
     * Each finger-down restarts the keep-screen-on timer before the event is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            keepScreenOn();
        }
        return super.dispatchTouchEvent(ev);
    }
}
