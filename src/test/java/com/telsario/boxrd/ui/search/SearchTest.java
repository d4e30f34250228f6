/*
 * Covers the search screen's hot words, history and results. SearchActivity can be reached both
 * from the home page's ivRight and from the classify tab's ivSearch. The first intent is then
 * built into its own controller so its lifecycle can be cycled. A search for 剑 finds one book, and
 * after a restart the history shows the term until it is cleared.
 */
package com.telsario.boxrd.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.ui.search.searchresult.SearchResultListActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class SearchTest extends ServerTest {

    /**
     * Joins each child's text followed by '|', so two words give "a|b|" and an empty grid gives
     * "". Every child must be a TextView.
     */
    static String words(ViewGroup grid) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) text.append(((TextView) grid.getChildAt(i)).getText()).append('|');
        return text.toString();
    }

    @Test
    public void hotWordsHistoryAndResults() {
        MainActivity main = startAgain();
        click(main.findViewById(R.id.ivRight));
        Intent search = next(SearchActivity.class);
        click(main.findViewById(R.id.rbClassify));
        click(main.findViewById(R.id.ivSearch));
        next(SearchActivity.class);

        // setup takes the screen through create, start and resume.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, search).setup();
        SearchActivity screen = controller.get();
        ViewGroup hot = screen.findViewById(R.id.glHotWords), history = screen.findViewById(R.id.glHistory);
        await(() -> words(hot).equals("青灯问剑录|锦书寄海棠|修仙|雨巷咖啡馆|完本|星光|"));
        // Six hot words fit one batch of ten: no "换一批".
        assertEquals(View.GONE, screen.findViewById(R.id.tvChange).getVisibility());
        assertEquals(0, history.getChildCount());
        click(hot.getChildAt(2));
        assertEquals("修仙", next(SearchResultListActivity.class).getStringExtra("keyword"));
        // An empty search box gives the prompt toast instead of starting a search.
        click(screen.findViewById(R.id.tvSearch));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.etSearch)).setText("剑");
        click(screen.findViewById(R.id.tvSearch));
        SearchResultListActivity list = started(SearchResultListActivity.class);
        assertEquals("剑", list.getIntent().getStringExtra("keyword"));
        RecyclerView books = list.findViewById(R.id.recycleView);
        await(() -> books.getChildCount() > 0);
        assertEquals("共找到 1 本相关书籍", ((TextView) list.findViewById(R.id.tvCount)).getText().toString());
        click(books.getChildAt(0));
        assertEquals("1", next(BookDetailActivity.class).getStringExtra("bookId"));
        // Cycling the screen through stop, restart and resume makes it show the history saved by
        // the search.
        controller.pause().stop().restart().start().resume();
        await(() -> words(history).equals("剑|"));
        click(screen.findViewById(R.id.tvClear));
        await(() -> history.getChildCount() == 0);
    }
}
