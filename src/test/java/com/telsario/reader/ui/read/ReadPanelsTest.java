/*
 * Drives the reader's overlay panels through Robolectric and checks what they change: the page,
 * stored data, ReadConfig and the screens they start. Each test opens a book through the base
 * class's open(), then taps the page centre through controller() to raise the control panel. It
 * clicks panel views by id and asserts on the pager, the page bitmap, ReadConfig or SugarRecord
 * rows. Chapter loads finish later, so after each chapter jump the tests wait for both the
 * expected chapter code and non-null lines. The static helpers here are also called from other
 * reader tests; ReadTest uses controller().
 */
package com.telsario.reader.ui.read;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxreader.R;
import com.telsario.reader.model.BooksMarkLocal;
import com.telsario.reader.storage.CachePaths;
import com.telsario.reader.ui.MoreActivity;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.view.FlikerProgressBar;

import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.view.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The panels over the page and the settings they apply. */
public class ReadPanelsTest extends ReaderTestBase {

    /**
     * Shorthand for findViewById on the reader, which keeps the long click chains below readable.
     */
    static View view(ReaderActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * A tap at the middle of the page, with no horizontal travel, brings up the control panel. The
     * assertion fails here, rather than at a later click, if the tap did not leave the panel
     * expanded.
     */
    static void controller(ReaderActivity a) {
        touch(a, 0.5f, 0.5f, 0.5f);
        assertTrue(a.readController.isExpanded());
    }

    /**
     * Walks the control panel. The bookmark toggle adds and then removes one BooksMarkLocal row.
     * The chapter arrows and the chapter seek bar move between chapters. Day/night swaps the page
     * background. The settings and back buttons open the settings panel and close the reader.
     */
    @Test
    public void controllerBookmarkChaptersSeekBarAndDayNight() {
        ReadActivity a = open("2", "1");
        controller(a);
        // The first click stores a bookmark for the current page and marks the button selected; a
        // second click on the same page deletes it, so the count goes 0, 1, 0.
        click(view(a, R.id.mark));
        assertEquals(1, SugarRecord.count(BooksMarkLocal.class));
        assertTrue(view(a, R.id.mark).isSelected());
        click(view(a, R.id.mark));
        assertEquals(0, SugarRecord.count(BooksMarkLocal.class));
        click(view(a, R.id.tvNext));
        // Waiting on both the code and non-null lines means chapter 2 is selected and also laid
        // out before the next click is made.
        await(() -> "2".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        click(view(a, R.id.tvPre));
        await(() -> "1".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        SeekBar seek = a.findViewById(R.id.sbChapter);
        // Robolectric's shadow exposes the listener the reader installed, so the test plays a user
        // drag by hand: start tracking, a change flagged as from the user, then stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seek);
        seek.setProgress(3);
        // During the drag, progress 3 shows a toast with the third chapter's title. The jump
        // itself waits for stop tracking, after which chapter code "3" is current.
        drag.onProgressChanged(seek, 3, true);
        assertEquals("第三章 归帆", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvMessage)).getText().toString());
        drag.onStopTrackingTouch(seek);
        await(() -> "3".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        // One pixel near the left edge, 400 down, stands for the day background. Night mode must
        // repaint it in the dark reading colour, and switching back must give the very same pixel
        // value.
        int day = a.pageWidget.nextBitmap.getPixel(1, 400);
        click(view(a, R.id.tvDayOrNight));
        assertTrue(ReadConfig.getInstance().isNightMode());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.main_read_bg_dark), a.pageWidget.nextBitmap.getPixel(1, 400));
        click(view(a, R.id.tvDayOrNight));
        assertEquals(day, a.pageWidget.nextBitmap.getPixel(1, 400));
        click(view(a, R.id.tvSetting));
        assertTrue(a.settingController.isExpanded());
        // Back closes the settings panel; controller() then reopens the control panel so its back
        // arrow can be clicked, which finishes the activity.
        key(a, KeyEvent.KEYCODE_BACK);
        controller(a);
        click(view(a, R.id.ivReadSettingBack));
        assertTrue(a.isFinishing());
    }

    /**
     * Saves a bookmark one page into chapter 2, then jumps to chapter 1 through the catalogue and
     * checks that the catalogue highlights only the current row. It then returns through the
     * bookmark tab to the exact saved page, and deletes the bookmark until the empty message
     * shows.
     */
    @Test
    public void catalogueAndBookmarksPanel() {
        ReadActivity a = open("5", "2");
        // A tap on the right side turns one page forward, so the bookmark is taken a page into the
        // chapter, and the page start recorded next is the one the bookmark must later restore.
        touch(a, 0.9f, 0.9f, 0.5f);
        int page = a.pager.getPageStartPos();
        controller(a);
        click(view(a, R.id.mark));
        // Closes the control panel again, because catalogue() begins with its own centre tap to
        // open it.
        touch(a, 0.5f, 0.5f, 0.5f);
        catalogue(a, 0);
        await(() -> "1".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        controller(a);
        click(view(a, R.id.tvCatalog));
        android.support.v7.widget.RecyclerView rows = a.chapterController.findViewById(R.id.rvChapters);
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvChapterName).isSelected());
        assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvChapterName).isSelected());
        click(a.chapterController.findViewById(R.id.tvTabBookmark));
        android.support.v7.widget.RecyclerView marks = a.chapterController.findViewById(R.id.rvBookmarks);
        // Drains the main looper so the bookmark list has bound its rows before the first row's
        // holder is looked up.
        idle();
        click(marks.findViewHolderForAdapterPosition(0).itemView);
        await(() -> "2".equals(a.pager.getCurrentChapterCode()) && a.pager.getLines() != null);
        // The bookmark restores the exact page start, not just the chapter.
        assertEquals(page, a.pager.getPageStartPos());
        controller(a);
        click(view(a, R.id.tvCatalog));
        click(a.chapterController.findViewById(R.id.tvTabBookmark));
        idle();
        // The list view found earlier is reused. Deleting its only row leaves no BooksMarkLocal
        // rows, and the empty-state view shows up later, hence the await.
        click(marks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete));
        assertEquals(0, SugarRecord.count(BooksMarkLocal.class));
        await(() -> a.chapterController.findViewById(R.id.tvEmptyBookmarks).isShown());
    }

    /**
     * Downloads a font from the local server through the typeface panel and checks it becomes the
     * content paint's face. The first tap on the progress bar starts the download; the second,
     * once it has finished, selects the font.
     */
    @Test
    public void typefaceDownloadsFromTheHostThenIsSelected() throws Exception {
        // Runs before the reader opens, so FileDownloader's service runs in the single test
        // process.
        downloadsInOneProcess();
        ReadActivity a = open("2", "1");
        Typeface before = a.dataProvider.getPaints().getContentPaint().getTypeface();
        controller(a);
        click(view(a, R.id.tvSetting));
        click(view(a, R.id.tvTypeface));
        assertTrue(a.typefaceController.isExpanded());
        FlikerProgressBar song = a.findViewById(R.id.pbSong);
        click(song);
        // Waits, with a time limit, for the progress bar to report the download finished.
        awaitTimed(song::isFinished);
        // A length over 1000 bytes rules out an empty file being taken as the downloaded font.
        assertTrue(new File(CachePaths.typefaceDir + "songti.ttf").length() > 1000);
        click(song);
        assertEquals("songti.ttf", ReadConfig.getInstance().getTypeface());
        // An identity check: a different Typeface object on the content paint shows that the
        // choice reached the reader's paints.
        assertNotSame(before, a.dataProvider.getPaints().getContentPaint().getTypeface());
    }

    /**
     * Checks each entry by the intent it starts. next() gives the intent started for the named
     * screen, and its extras carry the book id, the title and the author id.
     */
    @Test
    public void detailShareCommentAndShelfEntriesOpenTheBookScreens() {
        ReadActivity a = open("2", "1");
        controller(a);
        click(view(a, R.id.ivMore));
        click(view(a, R.id.detail));
        assertEquals("2", next(BookDetailActivity.class).getStringExtra("bookId"));
        click(view(a, R.id.share));
        assertEquals("山海行舟", next(ShareDialog.class).getStringExtra("title"));
        click(view(a, R.id.flComment));
        Intent community = next(CommunityCenterActivity.class);
        assertEquals("1001", community.getStringExtra("authorId"));
        assertEquals("2", community.getStringExtra("bookId"));
        // Book 2 is not on the shelf at first, so the add button shows. Confirming the dialog adds
        // the book, and the button hides once that is done.
        assertTrue(view(a, R.id.tvAddBookshelf).isShown());
        click(view(a, R.id.tvAddBookshelf));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        await(() -> !view(a, R.id.tvAddBookshelf).isShown());
        assertTrue(BookRepository.getInstance().isOnShelf("2"));
    }

    /**
     * Sends a raw touch-down and touch-up at (1, 1) inside the view, 50 ms apart. It then drains
     * the main looper so the view's reaction has run before the caller asserts.
     */
    static void press(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Each layout setting must change the number of lines on the first page, and going back to its
     * default must restore that number. A larger font or the large spacing gives fewer lines; the
     * default font and the medium spacing give the count measured before any change.
     */
    @Test
    public void settingsBrightnessFontSizeSpacingAndOrientationLayTheBookOutAgain() {
        ReadActivity a = open("2", "1");
        controller(a);
        click(view(a, R.id.tvSetting));
        assertTrue(a.settingController.isExpanded());
        SeekBar light = a.findViewById(R.id.sbLight);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(light).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(light);
        // The progress change is flagged as from the user. At progress 51 the window brightness
        // must be 0.2, within 0.01. tvLight then sets it to -1, the window value for following the
        // system brightness.
        drag.onProgressChanged(light, 51, true);
        drag.onStopTrackingTouch(light);
        assertEquals(0.2f, a.getWindow().getAttributes().screenBrightness, 0.01f);
        click(view(a, R.id.tvLight));
        assertEquals(-1f, a.getWindow().getAttributes().screenBrightness, 0f);
        // The line count of the current page before any change is the baseline for every
        // comparison below.
        int lines = a.pager.getLines().size();
        for (int i = 0; i < 6; i++) {
            // Six presses of the increase button take the font to size 24 from the size the reader
            // starts with.
            press(view(a, R.id.tvFontIncrease));
        }
        assertEquals(24, ReadConfig.getInstance().getFontSize());
        assertTrue(a.pager.getLines().size() < lines);
        click(view(a, R.id.tvFontDefault));
        assertEquals(lines, a.pager.getLines().size());
        click(view(a, R.id.rbLarge));
        assertTrue(a.pager.getLines().size() < lines);
        click(view(a, R.id.rbMedium));
        assertEquals(lines, a.pager.getLines().size());
        // One click on the orientation toggle must request landscape.
        click(view(a, R.id.rlScreenChange));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
    }

    /**
     * Checks each setting by what it visibly does: traditional characters in the drawn title, the
     * green background pixel, the eye-care mask view, and the page-curl animation stored as "sim".
     */
    @Test
    public void settingsTraditionalBackgroundAnimationAndEyeCareRedrawThePage() {
        ReadActivity a = open("2", "1");
        controller(a);
        click(view(a, R.id.tvSetting));
        click(view(a, R.id.tvI18N));
        // texts() records every string the page draws, so the title in traditional characters
        // shows that the conversion reached the renderer.
        assertTrue(texts(a).contains("第一章 漁村少年"));
        click(view(a, R.id.rbBgGreen));
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.main_read_bg_green), a.pageWidget.nextBitmap.getPixel(1, 400));
        click(view(a, R.id.rlEye));
        assertTrue(view(a, R.id.mask_id).isShown());
        click(view(a, R.id.rbSim));
        assertEquals("sim", ReadConfig.getInstance().getAnim());
        // Back closes the settings panel. A volume key then turns the page, which runs the "sim"
        // animation through one turn before a frame is drawn by hand.
        key(a, KeyEvent.KEYCODE_BACK);
        assertFalse(a.settingController.isExpanded());
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        assertTrue(a.pager.getPageStartPos() > 0);
        // a frame of the page curl
        a.pageWidget.draw(new Canvas(Bitmap.createBitmap(a.pageWidget.getWidth(), a.pageWidget.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Changes options on the separate more-settings screen, then checks that going back applies
     * them to the open reader without reopening it.
     */
    @Test
    public void moreSettingsApplyToTheOpenBookOnGoingBack() {
        ReadActivity a = open("2", "1");
        controller(a);
        click(view(a, R.id.ivMore));
        click(view(a, R.id.tvMore));
        MoreActivity more = started(MoreActivity.class);
        View items = more.findViewById(R.id.container);
        // volume keys off, left hand, battery percent and page numbers on, the screen always on
        for (int item = 1; item <= 4; item++) {
            click(items.findViewWithTag(item));
        }
        click(more.findViewById(R.id.rbAlways));
        // The footer turns this sticky battery broadcast, level 80 of scale 100, into "80%".
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        click(more.findViewById(R.id.ivBack));
        assertTrue(more.isFinishing());
        assertTrue(texts(a).containsAll(Arrays.asList("1/2", "80%")));
        // With volume keys off, this key press must leave the page at its start. With the
        // left-hand option, a tap near the left edge then turns forward to the second of two
        // pages.
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(0, a.pager.getPageStartPos());
        touch(a, 0.1f, 0.1f, 0.5f);
        assertTrue(a.pager.getPageStartPos() > 0);
        assertTrue(texts(a).contains("2/2"));
        // The keep-screen-on bit must be set in the window flags once the always-on option is
        // chosen.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
