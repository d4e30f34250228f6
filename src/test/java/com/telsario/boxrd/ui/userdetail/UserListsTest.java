/*
 * Checks that user "2002"'s feed and a collection list show their items under "<name>的动态" and
 * "<name>的收藏", and that tapping an item opens its book detail.
 */
package com.telsario.boxrd.ui.userdetail;

import android.view.View;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.userdetail.collected.CollectedActivity;
import com.telsario.boxrd.ui.userdetail.userFeed.FeedActivity;
import com.telsario.boxreader.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserListsTest extends ServerTest {

    private static void opensBook(View row, String bookId) {
        click(row);
        // Reads the extra through getExtras().get, which returns whatever type the detail intent
        // carries; equality with a String holds only if it is a String.
        assertEquals(bookId, next(BookDetailActivity.class).getExtras().get("bookId"));
    }

    @Test
    public void feedAndCollectionsListTheUsersItemsAndOpenTheirBooks() {
        login("reader01");
        FeedActivity.start(host(), "2002", "周一一");
        FeedActivity feed = started(FeedActivity.class);
        String text = shown(feed, "等完本再一口气看完。");
        assertTrue(text, text.contains("周一一的动态|") && text.contains("海棠和旧砚的意象好美"));
        // The feed item is the parent of the book title's view, and it opens book "4".
        opensBook((View) withText(feed.getWindow().getDecorView(), "锦书寄海棠").getParent(), "4");

        // Started with user id "reader02" and the display name 周一一.
        CollectedActivity.start(host(), "reader02", "周一一");
        CollectedActivity collected = started(CollectedActivity.class);
        text = shown(collected, "星光落在你肩上");
        assertTrue(text, text.contains("周一一的收藏|") && text.contains("锦书寄海棠"));
        // The collection row with tag 1 opens book "5".
        opensBook(collected.findViewById(R.id.rvCollected).findViewWithTag(1), "5");
    }
}
