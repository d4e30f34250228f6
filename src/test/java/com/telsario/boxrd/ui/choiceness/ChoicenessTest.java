/*
 * Drives the featured tab against the test server. After a sex choice is saved, the featured list
 * must lay out its six module rows and cache the featured data. Banner slides, cover images and
 * the more link must then route to the book detail, HTML page and recommended list screens. On the
 * recommended list, a pull-to-refresh must leave the same three items, so page 1 is replaced. A
 * second refresh made while the server is down must still settle back.
 */
package com.telsario.boxrd.ui.choiceness;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.choiceness.recommendlist.ChoicenessListActivity;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.ui.html.HtmlActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The very tall screen lets all six modules and their inner rows be attached at once, so the child
 * indexes used below line up with the module order.
 */
@Config(qualifiers = "h2000dp")
public class ChoicenessTest extends ServerTest {

    @Test
    public void modulesOpenAdvertsBooksAndTheMoreList() {
        // The featured cache is later read with the same true flag, so the choice is saved before
        // the tab is opened.
        ConfigPrefs.getInstance().saveSexChoose(true);
        MainActivity main = startAgain();
        click(main.findViewById(R.id.rbChoiceness));
        RecyclerView modules = main.findViewById(R.id.rvChoiceness);
        // Banner, hot (row), new (list), image advert, recommended (list), best-selling (row).
        await(() -> modules.getChildCount() == 6);
        assertFalse(TextUtils.isEmpty(ConfigPrefs.getInstance().getChoicenessData(true)));
        ViewGroup rows = modules.getChildAt(2).findViewById(R.id.llContent);
        // Module 2 must hold three rows, and a positive height on the third shows it was actually
        // laid out rather than only added.
        assertTrue(rows.getChildCount() == 3 && rows.getChildAt(2).getHeight() > 0);
        ViewGroup slides = (ViewGroup) ((ViewGroup) modules.getChildAt(0).findViewById(R.id.banner)).getChildAt(0);
        click(slides.getChildAt(0));
        // The first banner slide is expected to open book 1 and the second an HTML page, so the
        // slide order from the server matters here.
        assertEquals("1", next(BookDetailActivity.class).getStringExtra("bookId"));
        click(slides.getChildAt(1));
        assertTrue(next(HtmlActivity.class).getStringExtra("html_intent_launch_url_key").endsWith("page/welcome.html"));
        click(modules.getChildAt(3).findViewById(R.id.ivCover));
        assertEquals("3", next(BookDetailActivity.class).getStringExtra("bookId"));
        click(modules.getChildAt(1).findViewById(R.id.ivCover));
        assertEquals("1", next(BookDetailActivity.class).getStringExtra("bookId"));

        click(modules.getChildAt(2).findViewById(R.id.tvMore));
        ChoicenessListActivity list = started(ChoicenessListActivity.class);
        // The more link of module 2 must hand class id 102 to the list screen.
        assertEquals("102", list.getIntent().getStringExtra("classId"));
        RecyclerView books = list.findViewById(R.id.recycleView);
        await(() -> books.getChildCount() == 3);
        pull(list.findViewById(R.id.tkRefreshLayout), 400);
        // A 400 pixel pull moves the list down; its return to zero translation is taken as the end
        // of the refresh.
        assertTrue(books.getTranslationY() > 0);
        // The refresh answer replaces page 1 rather than adding to it.
        await(() -> books.getTranslationY() == 0);
        assertEquals(3, books.getAdapter().getItemCount());
        click(books.getChildAt(0));
        assertEquals("3", next(BookDetailActivity.class).getStringExtra("bookId"));
        // a refresh that fails ends too
        whileServerDown(() -> {
            pull(list.findViewById(R.id.tkRefreshLayout), 400);
            assertTrue(books.getTranslationY() > 0);
            await(() -> books.getTranslationY() == 0);
        });
    }
}
