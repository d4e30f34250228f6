/*
 * Checks the classify tab and the ranked novel list it opens. The names helper joins one text view
 * per attached row with bars, so a whole list can be compared as one string. The tests cover the
 * rank and section rows and opening a book, and the rank badge on the top rows only. They also
 * check that a failed refresh keeps the books, that an empty class shows its placeholder, and that
 * an offline start shows a retry view that reloads the list.
 */
package com.telsario.boxrd.ui.classify;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.model.bean.NovelParam;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.ui.novellist.NovelListActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h2000dp")
public class ClassifyTest extends ServerTest {

    /**
     * Only rows currently attached are read, not the whole adapter. A row without the given view
     * throws a NullPointerException on getText. For rows A, empty, B the result is "A||B|".
     */
    static String names(RecyclerView list, int id) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void ranksAndSectionsOpenTheRankedListAndBooks() {
        MainActivity main = startAgain();
        click(main.findViewById(R.id.rbClassify));
        RecyclerView list = main.findViewById(R.id.rvClassify);
        // The string stands for twelve rows: four rank rows, then two sections. Each section is a
        // header, a row whose tvName is empty, and two books. Child 6 is the first book of the
        // first section, expected to open book 4.
        await(() -> names(list, R.id.tvName).equals("人气榜|完结榜|收藏榜|字数榜|女生||锦书寄海棠|星光落在你肩上|男生||青灯问剑录|雨巷咖啡馆|"));
        click(list.getChildAt(6));
        assertEquals("4", next(BookDetailActivity.class).getStringExtra("bookId"));
        click(list.getChildAt(0));
        NovelListActivity ranked = started(NovelListActivity.class);
        // The first rank row must open the list sorted by hot.
        assertEquals("hot", ((NovelParam) ranked.getIntent().getSerializableExtra("params")).sort);
        RecyclerView books = ranked.findViewById(R.id.recycleView);
        await(() -> names(books, R.id.tvBookName).equals("锦书寄海棠|青灯问剑录|星光落在你肩上|雨巷咖啡馆|山海行舟|"));
        // The third ranked row carries the rank badge and the fourth does not.
        assertEquals(View.VISIBLE, books.getChildAt(2).findViewById(R.id.ivRank).getVisibility());
        assertEquals(View.GONE, books.getChildAt(3).findViewById(R.id.ivRank).getVisibility());
        click(books.getChildAt(1));
        assertEquals("1", next(BookDetailActivity.class).getStringExtra("bookId"));
        // a refresh that fails ends, and the books stay
        whileServerDown(() -> {
            pull(ranked.findViewById(R.id.tkRefreshLayout), 400);
            assertTrue(books.getTranslationY() > 0);
            await(() -> books.getTranslationY() == 0);
        });
        // The five books loaded before the outage must still be in the adapter.
        assertEquals(5, books.getAdapter().getItemCount());
    }

    @Test
    public void aClassWithNoBooksShowsNoData() {
        NovelParam none = new NovelParam();
        none.classId = "9";
        NovelListActivity.start(host(), "空", none);
        // The server has no books for class 9, so the placeholder text must appear.
        shown(started(NovelListActivity.class), "暂无数据");
    }

    @Test
    public void offlineShowsTheRetryView() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network state can be put back once the offline start has been checked.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = startAgain();
        click(main.findViewById(R.id.rbClassify));
        View error = main.findViewById(R.id.llNetError);
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf(network).setActiveNetworkInfo(online);
        // Tapping the status layout retries; the list then reaches the same twelve rows as the
        // online case.
        click(main.findViewById(R.id.lLayoutStatus));
        RecyclerView list = main.findViewById(R.id.rvClassify);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, error.getVisibility());
    }
}
