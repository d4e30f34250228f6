/*
 * Covers the ways a reader reaches a book (shelf tile, push, detail page, reading history,
 * catalogue, a stale chapter code), then what it draws and how it turns pages. Helpers from
 * ReaderTestBase start each path and return the reader once drawn() sees its first page.
 * Assertions read the pager's chapter code, page start and lines, the strings caught by texts(),
 * and the cached chapter files. Neighbouring chapters are fetched in the background, so tests wait
 * on hasPages for a chapter before turning into it.
 */
package com.telsario.reader.ui.read;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import android.support.v7.widget.RecyclerView;

import com.telsario.boxrd.getui.PushExtras;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.ui.mine.readed.ReadeActivity;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.ui.recommend.RecommendActivity;
import com.telsario.boxreader.R;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.layout2.TextPageRenderer;
import com.telsario.reader.util.ChapterCache2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening a book, downloading, caching, laying out, drawing and turning its pages. */
public class ReadTest extends ReaderTestBase {

    /**
     * A shelf tile opens the book at chapter 2, as the shelf records. The page starts with that
     * chapter's big title line, the body matches the cached file, and the footer shows progress
     * and the clock.
     */
    @Test
    public void shelfTileOpensTheBookWhereTheShelfSaysAndDrawsTheDownloadedChapter() throws Exception {
        MainActivity main = startAgain();
        RecyclerView shelf = main.findViewById(R.id.rvBookShelf);
        await(() -> tile(shelf, "青灯问剑录") != null);
        click(tile(shelf, "青灯问剑录"));
        ReadActivity a = drawn();
        List<TextLine> lines = a.pager.getLines();
        assertTrue(lines.get(0).isBigTitle());
        assertEquals("第二章 旧剑无名", lines.get(0).getLineStr());
        // The cached chapter file holds its bytes in reverse order. Reversing them in place,
        // swapping from both ends until the indices meet, gives UTF-8 text that starts with the
        // first eight characters of the page's first body line.
        byte[] file = Files.readAllBytes(new File(ChapterCache2.buildFilePath("1", "2", "yes")).toPath());
        for (int i = 0, j = file.length - 1; i < j; i++, j--) {
            byte b = file[i];
            file[i] = file[j];
            file[j] = b;
        }
        assertTrue(new String(file, StandardCharsets.UTF_8).startsWith(lines.get(1).getLineStr().substring(0, 8)));
        assertEquals("第二章 旧剑无名", a.getChapterCache("2").chapterName);
        // More than 20 distinct colours in the sampled bitmap means text was really drawn, not
        // just a blank background.
        assertTrue(colours(a) > 20);
        // footer: chapter progress and the clock
        assertTrue(texts(a).contains("50.00%"));
        assertTrue(texts(a).stream().anyMatch(text -> text.matches("\\d\\d:\\d\\d")));
        // the chapters on either side are fetched and laid out before the reader gets there
        await(() -> a.dataProvider.getChapterCache().hasPages("1") && a.dataProvider.getChapterCache().hasPages("3"));
    }

    /**
     * A push of type 3 with target "2" opens book 2 on its cover, code "-1", which draws only the
     * title, the author line and the rights notice. The static fields are set before startAgain()
     * so the relaunch sees them.
     */
    @Test
    public void pushOpensTheCoverAndItsFirstPageSaysTheStoryStartsHere() {
        PushExtras.type = 3;
        PushExtras.target = "2";
        startAgain();
        ReadActivity a = drawn();
        assertEquals("-1", a.pager.getCurrentChapterCode());
        assertEquals(Arrays.asList("山海行舟", "墨白.著", "版权所有，侵权必究"), texts(a));
        // A backward key on the cover only toasts that the story starts here. A forward key, once
        // chapter 1 is laid out, moves into it.
        key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals("这是故事开始的地方", ShadowToast.getTextOfLatestToast());
        await(() -> a.dataProvider.getChapterCache().hasPages("1"));
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals("1", a.pager.getCurrentChapterCode());
    }

    /**
     * Reaches the reader from the detail page's read button, then turns pages every supported way.
     * Volume keys take it into chapter 2; taps and swipes go forward and back; a left tap at the
     * start of chapter 2 lands on a later page of chapter 1.
     */
    @Test
    public void turnsPagesByKeysTapsAndSwipesAcrossChapters() {
        // from the detail's read button
        ConfigPrefs.getInstance().setFirstLaunchDone();
        BookDetailActivity detail = openFromPush("2");
        await(() -> detail.findViewById(R.id.btnRead).isShown());
        click(detail.findViewById(R.id.btnRead));
        ReadActivity a = drawn();
        await(() -> a.dataProvider.getChapterCache().hasPages("2"));
        turnToNextChapter(a);
        assertEquals("2", a.pager.getCurrentChapterCode());
        assertEquals(0, a.pager.getPageStartPos());
        // chapter 3 comes in as the next one, chapter 1 stays as the one before
        await(() -> a.dataProvider.getChapterCache().hasPages("3") && a.pager.hasNextChapter());
        touch(a, 0.9f, 0.9f, 0.5f);
        assertTrue(a.pager.getPageStartPos() > 0);
        // The direction of horizontal travel decides the turn: 0.2 to 0.8 is a swipe to the right
        // and goes back a page, while 0.8 to 0.2 goes forward.
        touch(a, 0.2f, 0.8f, 0.5f);
        assertEquals(0, a.pager.getPageStartPos());
        touch(a, 0.8f, 0.2f, 0.5f);
        assertTrue(a.pager.getPageStartPos() > 0);
        touch(a, 0.2f, 0.8f, 0.5f);
        touch(a, 0.1f, 0.1f, 0.5f);
        assertEquals("1", a.pager.getCurrentChapterCode());
        assertTrue(a.pager.getPageStartPos() > 0);
    }

    /**
     * Opens the first history record, reads on into chapter 3 and one page further, and checks
     * that the history screen's record follows. Reopening the same row must then restore chapter 3
     * at that page.
     */
    @Test
    public void historyReopensAtTheSavedPositionAndFollowsTheReading() {
        ReadeActivity.start(RuntimeEnvironment.getApplication(), "reader01");
        ReadeActivity history = started(ReadeActivity.class);
        RecyclerView list = history.findViewById(R.id.rvCostRecord);
        await(() -> list.getChildCount() == 2);
        click(list.getChildAt(0));
        ReadActivity a = drawn();
        assertEquals("2", a.pager.getCurrentChapterCode());
        await(() -> a.dataProvider.getChapterCache().hasPages("3"));
        turnToNextChapter(a);
        // a reader turns the next page after the app has written its record of the new chapter
        settle();
        key(a, KeyEvent.KEYCODE_VOLUME_UP);
        int position = a.pager.getPageStartPos();
        assertTrue(position > 0);
        // The history screen's top record already points to chapter 3 while the reader is still
        // open; its code is an int, unlike the pager's string codes.
        assertEquals(3, history.records.get(0).chapterCode);
        // leave() backs out and destroys the reader, so the reopen below is a new activity that
        // has to restore the position on its own.
        leave(a);
        assertTrue(a.isDestroyed());
        click(list.getChildAt(0));
        ReadActivity b = drawn();
        assertEquals("3", b.pager.getCurrentChapterCode());
        assertEquals(position, b.pager.getPageStartPos());
    }

    @Test
    public void offlineChapterWithNoCacheShowsRetryAndTheTapLoadsIt() {
        // from the last chapter the two before it are fetched, the first one is not
        ReadActivity a = open("1", "4");
        await(() -> a.getChapterCache("2") != null);
        // Keeps the current NetworkInfo so it can be put back. With no active network, the jump to
        // uncached chapter 1 gets no lines and draws a retry region named "nodata".
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        catalogue(a, 0);
        String[] retry = ((TextPageRenderer) a.pager).getHitRegions().get("nodata").split("&");
        assertEquals("1", a.pager.getCurrentChapterCode());
        assertNull(a.pager.getLines());
        shadowOf(cm).setActiveNetworkInfo(network);
        // Decoded the same way as the buy region. Tapping its centre with the network restored
        // loads chapter 1 and its title.
        float x = (Integer.parseInt(retry[0]) + Integer.parseInt(retry[1])) / 2f, y = (Integer.parseInt(retry[2]) + Integer.parseInt(retry[3])) / 2f;
        touch(a, x / a.pageWidget.getWidth(), x / a.pageWidget.getWidth(), y / a.pageWidget.getHeight());
        await(() -> a.pager.getLines() != null);
        assertEquals("第一章 山门雪夜", a.pager.getLines().get(0).getLineStr());
    }

    /**
     * Three forward keys on the last chapter reach past its end and start the recommendations
     * screen, with the book's id and name as extras.
     */
    @Test
    public void theEndOfTheLastChapterLeadsToRecommendations() {
        ReadActivity a = open("2", "3");
        for (int i = 0; i < 3; i++) {
            key(a, KeyEvent.KEYCODE_VOLUME_UP);
        }
        Intent next = next(RecommendActivity.class);
        assertEquals("2", next.getStringExtra(RecommendActivity.KEY_BOOK_ID));
        assertEquals("山海行舟", next.getStringExtra(RecommendActivity.KEY_BOOK_NAME));
        // 下一章 within the same three seconds asks for nothing more and stays live
        ReadPanelsTest.controller(a);
        click(a.findViewById(R.id.tvNext));
        assertTrue(a.findViewById(R.id.tvNext).isClickable());
    }

    /** A stale code, as a shelf entry or record of a chapter since taken down has. */
    @Test
    public void aChapterTheServerNoLongerHasShowsAsDelisted() {
        // Code "9" is opened directly, with no catalogue step, so the reader asks the server for a
        // chapter it does not list and must draw the delisted message.
        ReadActivity.start(RuntimeEnvironment.getApplication(), "2", "9", "", false);
        ReadActivity a = started(ReadActivity.class);
        await(() -> texts(a).contains("很抱歉，当前章节已下架！"));
    }
}
