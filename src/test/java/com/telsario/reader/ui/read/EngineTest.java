/*
 * Tests the reader's layout engine on chapter files written the way the reader writes them. setUp
 * prepares the user, the screen size, and a BookDataProvider for book "test" with its renderer.
 * chapter writes the text, registers the chapter, and paginates it before the tests read pages or
 * turn them. Page positions are UTF-8 byte offsets into the chapter text, and the renderer walks
 * across chapters through its neighbour slots.
 */
package com.telsario.reader.ui.read;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.reader.base.PageRenderer;
import com.telsario.reader.layout.PageLayout;
import com.telsario.reader.layout.TextLine;
import com.telsario.reader.layout2.BookDataProvider;
import com.telsario.reader.model.ReadChapter;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.reader.util.DisplayUtils;
import com.telsario.reader.util.FileUtils;
import com.telsario.reader.util.ReadStatus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The layout engine's rules on chapter files written as the reader writes them. A server test, as
 * the app started here builds the HTTP client the next reader tests use.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest extends ServerTest {
    private BookDataProvider book;
    private PageRenderer pager;

    @Before
    public void setUp() {
        // the app's start loads the user before the reader's first Sugar write
        UserManager.getInstance();
        DisplayUtils.updateScreenSize();
        book = new BookDataProvider(null);
        book.setBookId("test");
        pager = book.getRenderer();
    }

    /** Writes a chapter of n paragraphs, each naming its number, and gives it to the cache. */
    private String chapter(String code, int n, String isRead) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            text.append("第").append(i).append("段，").append("山高水长，夜雨敲窗，少年提灯走过长街。".substring(0, 10 + i % 10)).append('\n');
        }
        ReadChapter chapter = new ReadChapter();
        chapter.setChapterCode(code);
        chapter.setChapterName("第" + code + "章 长夜");
        chapter.setIsRead(isRead);
        // The file goes into the directory the cache path for this code and isRead state names;
        // the chapter is then registered and paginated.
        FileUtils.writeReversedFile(new File(ChapterCache2.buildFilePath("test", code, isRead)).getParent(), code, text.toString());
        book.getChapterCache().putChapter(chapter);
        book.getCallback().paginate(code);
        return text.toString();
    }

    @Test
    public void aChapterIsLaidOutIntoContiguousPagesThatReadBackItsText() throws Exception {
        String text = chapter("1", 60, "yes");
        List<PageLayout> pages = book.getChapterCache().getPages("1");
        assertTrue(pages.size() > 2);
        assertTrue(pages.get(0).getFirstLine().isBigTitle());
        assertEquals("第1章 长夜", pages.get(0).getFirstLine().getLineStr());
        StringBuilder read = new StringBuilder();
        int end = 0;
        for (PageLayout page : pages) {
            // Pages must be contiguous: the first starts at 0 and each one starts where the
            // previous ended.
            assertEquals(end, page.getPageStartPosition());
            end = page.getPageEndPosition();
            for (TextLine line : page.getLines()) {
                if (!line.isBigTitle()) {
                    // A line is flagged as a paragraph start exactly when it begins with 第 and
                    // contains 段，.
                    assertEquals(line.getLineStr().startsWith("第") && line.getLineStr().contains("段，"), line.isParagraphStartLine());
                    read.append(line.getLineStr());
                }
            }
        }
        // Positions count UTF-8 bytes, so the last page ends at the text's byte length; each CJK
        // character is 3 bytes.
        assertEquals(text.getBytes("UTF-8").length, end);
        // Lines read back the text with each newline as a space.
        assertEquals(text.replace('\n', ' '), read.toString());
    }

    @Test
    public void anUnpaidChapterKeepsRoomForItsBuyButton() throws Exception {
        chapter("1", 60, "yes");
        chapter("2", 60, "no");
        // Second pages are compared so the title page does not count; the unpaid chapter's page
        // holds fewer lines.
        int paid = book.getChapterCache().getPages("1").get(1).getLineNum();
        int unpaid = book.getChapterCache().getPages("2").get(1).getLineNum();
        assertTrue(unpaid < paid);
    }

    @Test
    public void pagesTurnAcrossTheChapterEdgesAndATurnGivenUpStepsBack() throws Exception {
        chapter("1", 30, "yes");
        chapter("2", 30, "yes");
        int last = book.getChapterCache().getPages("1").size() - 1;
        pager.setCurrentChapter(book.getChapterCache().getChapter("1"));
        // the slot named "prev" holds the chapter that follows
        pager.setPrevChapter(book.getChapterCache().getChapter("2"));
        // last turns reach chapter 1's final page; the next turn crosses into chapter 2.
        for (int i = 0; i < last; i++) {
            assertEquals(ReadStatus.LOAD_CURRENT_SUCCESS, pager.nextPage());
        }
        assertEquals(ReadStatus.LOAD_NEXT_SUCCESS, pager.nextPage());
        assertEquals("2", pager.getCurrentChapterCode());
        assertEquals(0, pager.getPageStartPos());
        // turnPage(true) steps back to the start of chapter 1's last page.
        assertTrue(pager.turnPage(true)[0]);
        assertEquals("1", pager.getCurrentChapterCode());
        assertEquals(book.getChapterCache().getPages("1").get(last).getPageStartPosition(), pager.getPageStartPos());
        // Going forward and then back again lands on that same last page.
        assertEquals(ReadStatus.LOAD_NEXT_SUCCESS, pager.nextPage());
        assertEquals(ReadStatus.LOAD_PRE_SUCCESS, pager.prevPage());
        assertEquals("1", pager.getCurrentChapterCode());
        assertEquals(book.getChapterCache().getPages("1").get(last).getPageStartPosition(), pager.getPageStartPos());
        // With both neighbours cleared, nothing follows chapter 1's last page, and after last
        // steps back nothing precedes page 0.
        pager.setPrevChapter(null);
        pager.setNextChapter(null);
        assertEquals(ReadStatus.NO_NEXT_PAGE, pager.nextPage());
        for (int i = 0; i < last; i++) {
            pager.prevPage();
        }
        assertEquals(ReadStatus.NO_PRE_PAGE, pager.prevPage());
        assertFalse(pager.hasPrevPage());
    }
}
