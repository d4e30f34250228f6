/*
 * Tests the chapter catalogue opened from a loaded book detail: it lists the four chapters under
 * the book's title, its sort control flips their order both ways, a row opens the reader at that
 * chapter, and a failed load still closes the loading dialog.
 */
package com.telsario.boxrd.ui.bookdetail.catalog;

import android.app.Dialog;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class ChapterListTest extends ServerTest {

    /**
     * Reads the chapter name of a bound row; the row must be on screen, or the view holder lookup
     * returns null.
     */
    static String name(ChapterListActivity list, int row) {
        return ((TextView) list.rvChapter.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvChapterName)).getText().toString();
    }

    @Test
    public void catalogueListsSortsAndOpensChapters() {
        logout();
        BookDetailActivity detail = openLoaded("1");
        click(detail.findViewById(R.id.tvChaper));
        ChapterListActivity list = started(ChapterListActivity.class);
        // The adapter is set only once the list arrives, so the wait checks it before counting
        // rows.
        await(() -> list.rvChapter.getAdapter() != null && count(list.rvChapter) == 4);
        assertEquals("青灯问剑录", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("共4章", list.tvTotalChapter.getText().toString());
        assertEquals("第一章 山门雪夜", name(list, 0));

        click(list.tvSort);
        await(() -> "第四章 云海渡口".equals(name(list, 0)));
        assertEquals("正序", list.tvSort.getText().toString());
        // In reversed order, row 1 is the third chapter, so the reader opens chapter code 3.
        click(list.rvChapter.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("3", next(ReadActivity.class).getStringExtra("chapterCode"));
        click(list.tvSort);
        await(() -> "第一章 山门雪夜".equals(name(list, 0)));
    }

    @Test
    public void aFailedLoadEndsTheLoading() {
        logout();
        BookDetailActivity detail = openLoaded("1");
        // The server is stopped only after the detail has loaded, so only the catalogue's own
        // request fails.
        whileServerDown(() -> {
            click(detail.findViewById(R.id.tvChaper));
            started(ChapterListActivity.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            await(() -> !loading.isShowing());
        });
    }
}
