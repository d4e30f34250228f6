/*
 * Covers paid chapters: the fee page text, buying with a tap on the page, a low balance leading to
 * recharge, buying the whole book, and auto-buy. The buy control is drawn on the page, not a view,
 * so buy() taps the centre of the renderer's "charge" hit region. balance() reads the balance from
 * the drawn strings, so tests can compare it before and after a purchase.
 */
package com.telsario.reader.ui.read;

import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.reader.layout2.TextPageRenderer;
import com.telsario.reader.util.ChapterCache2;
import com.telsario.reader.ui.MoreActivity;

import com.telsario.boxreader.R;
import com.telsario.boxrd.ui.mine.paytype.PayTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paid chapters, bought through the server stand-in. */
public class ReadPayTest extends ReaderTestBase {

    /** Taps the page's buy button. */
    static void buy(ReaderActivity a) {
        // The region is four integers joined by '&', the horizontal pair first, then the vertical
        // pair. For "100&300&500&560" the centre is (200, 530). touch() takes fractions, so both
        // values are divided by the page size, and passing the same x twice makes it a tap, not a
        // swipe.
        String[] r = ((TextPageRenderer) a.pager).getHitRegions().get("charge").split("&");
        float x = (Integer.parseInt(r[0]) + Integer.parseInt(r[1])) / 2f, y = (Integer.parseInt(r[2]) + Integer.parseInt(r[3])) / 2f;
        touch(a, x / a.pageWidget.getWidth(), x / a.pageWidget.getWidth(), y / a.pageWidget.getHeight());
    }

    /** The balance from the server that the fee page shows. */
    static int balance(List<String> page) {
        // Strips every non-digit from the balance line, so "账户余额：37米粒" gives 37. A page without
        // that line fails the test, with the page's strings as the message.
        for (String text : page) {
            if (text.startsWith("账户余额：")) {
                return Integer.parseInt(text.replaceAll("\\D", ""));
            }
        }
        throw new AssertionError(page);
    }

    /**
     * After the purchase, the next chapter shows a fee page again, and its balance is exactly 12
     * lower: 100 before becomes 88.
     */
    @Test
    public void feePageThenTheBuyTapBuysTheChapter() {
        ReadActivity a = open("4", "3");
        List<String> page = texts(a);
        assertFalse(a.pager.isCurrentRead());
        assertTrue(page.containsAll(Arrays.asList("本章价格：12米粒", "购买本章")));
        int balance = balance(page);
        buy(a);
        await(() -> a.pager.isCurrentRead() && a.pager.getLines() != null);
        assertFalse(texts(a).contains("购买本章"));
        // the next chapter is still for sale, at the balance left
        await(() -> a.dataProvider.getChapterCache().hasPages("4"));
        turnToNextChapter(a);
        assertEquals(balance - 12, balance(texts(a)));
    }

    @Test
    public void tooLowABalanceLeadsToRecharge() {
        // This reader's balance of 5 is below the chapter price of 12. Buying shows the
        // insufficient-balance toast, starts the pay-type screen and leaves the chapter unread.
        login("reader02");
        ReadActivity a = open("4", "3");
        assertTrue(texts(a).contains("账户余额：5米粒"));
        buy(a);
        await(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        next(PayTypeActivity.class);
        assertFalse(a.pager.isCurrentRead());
    }

    /**
     * The whole-book purchase must also mark chapters other than the open one. The final await
     * checks that the cached entry under "3" is read, which is why the test first waits for that
     * entry to exist.
     */
    @Test
    public void theWholeBookIsBoughtAtOnce() {
        ReadActivity a = open("3", "2");
        assertTrue(texts(a).containsAll(Arrays.asList("全本价格：25米粒", "购买全本")));
        await(() -> ChapterCache2.chapterMap.containsKey("3"));
        buy(a);
        await(() -> a.pager.isCurrentRead() && ChapterCache2.chapterMap.get("3").isRead());
    }

    @Test
    public void autoBuyBuysTheNextPaidChapterWithoutThePage() {
        // chapter 3 is the reader's, chapter 4 is for sale
        ReadActivity a = open("1", "2");
        touch(a, 0.5f, 0.5f, 0.5f);
        click(a.findViewById(R.id.ivMore));
        click(a.findViewById(R.id.tvMore));
        MoreActivity more = started(MoreActivity.class);
        // Tag 0 on the more-settings screen is the option this test turns on before it returns to
        // the reader.
        click(more.findViewById(R.id.container).findViewWithTag(0));
        click(more.findViewById(R.id.ivBack));
        await(() -> ChapterCache2.chapterMap.containsKey("4") && a.dataProvider.getChapterCache().hasPages("3"));
        turnToNextChapter(a);
        // Chapter 4 is marked read and laid out while the reader is still in chapter 3, so the
        // next turn lands in it as read, with no fee page shown.
        await(() -> ChapterCache2.chapterMap.get("4").isRead() && a.dataProvider.getChapterCache().hasPages("4"));
        turnToNextChapter(a);
        assertEquals("4", a.pager.getCurrentChapterCode());
        assertTrue(a.pager.isCurrentRead());
    }
}
