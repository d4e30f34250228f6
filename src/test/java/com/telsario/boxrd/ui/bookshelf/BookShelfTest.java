/*
 * Tests the shelf on the launcher screen against the server: its tiles with recommendation and
 * update badges and reading progress, opening the reader from a tile, edit mode's share and
 * delete, the add tile, and reloading on sign-in and sign-out. A shelf's state is compared as one
 * string built by tiles, and awaitShelf waits for the exact string.
 */
package com.telsario.boxrd.ui.bookshelf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.model.local.ConfigPrefs;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxreader.R;

import android.content.Intent;
import android.widget.RadioGroup;

import com.telsario.boxrd.event.BookEvents;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.view.dialog.ShareDialog;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BookShelfTest extends ServerTest {

    /**
     * Each child tile becomes its shown title, badge and progress texts between brackets. A tile
     * with all three views hidden gives [], as the add tile at the end of every expected shelf
     * does.
     */
    static String tiles(RecyclerView shelf) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shelf.getChildCount(); i++) {
            View tile = shelf.getChildAt(i);
            text.append('[');
            for (int id : new int[]{R.id.tvTitle, R.id.tvSate, R.id.tvReading}) {
                TextView t = tile.findViewById(id);
                if (t.isShown()) text.append(t.getText()).append('|');
            }
            text.append(']');
        }
        return text.toString();
    }

    /**
     * On timeout, the error reports what the shelf did show, which the bare await failure would
     * not.
     */
    static RecyclerView awaitShelf(MainActivity main, String shown) {
        RecyclerView shelf = main.findViewById(R.id.rvBookShelf);
        try {
            await(() -> tiles(shelf).equals(shown));
        } catch (AssertionError e) {
            throw new AssertionError("shelf shows " + tiles(shelf), e);
        }
        return shelf;
    }

    @Test
    public void shelfSyncsWithRecommendationsUpdatesAndProgressAndOpensTheReader() {
        login("reader01");
        // The stored shelf update time is set before the start, and the expected tiles then carry
        // the update badge on two books.
        ConfigPrefs.getInstance().putStringPref("bookshelf_update_key", "2000-01-01 00:00:00");
        MainActivity main = startAgain();
        // Book 1 reads at 50.00%, as the reader is at chapter 2 of its four, which is the chapter
        // code the tile then opens.
        RecyclerView shelf = awaitShelf(main, "[锦书寄海棠|推荐|已读0.00%|][青灯问剑录|更新|已读50.00%|][雨巷咖啡馆|更新|已读33.33%|][]");
        click(tile(shelf, "青灯问剑录"));
        Intent reader = next(ReadActivity.class);
        assertEquals("1", reader.getStringExtra("bookId"));
        assertEquals("2", reader.getStringExtra("chapterCode"));
        // Opening the book clears its update badge.
        shelf.getAdapter().notifyDataSetChanged();
        await(() -> tiles(shelf).contains("[青灯问剑录|已读50.00%|]"));
    }

    @Test
    public void editModeSharesOneBookAndDeletesAll() {
        login("reader02");
        MainActivity main = startAgain();
        RecyclerView shelf = awaitShelf(main, "[青灯问剑录|推荐|已读0.00%|][锦书寄海棠|已读50.00%|][星光落在你肩上|已读100.00%|][]");
        // The edit toggle must keep its right edge when its text changes, and edit mode swaps the
        // two bottom bars.
        int right = main.findViewById(R.id.tvRight).getRight();
        click(main.findViewById(R.id.tvRight));
        assertEquals(right, main.findViewById(R.id.tvRight).getRight());
        assertEquals(View.GONE, main.findViewById(R.id.llBottom).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlBottom).getVisibility());
        await(() -> shelf.getChildCount() == 3);
        click(tile(shelf, "锦书寄海棠"));
        click(main.findViewById(R.id.tvShare));
        assertEquals("锦书寄海棠", next(ShareDialog.class).getStringExtra("title"));
        // After selecting all, share refuses with a toast and delete empties the shelf. The
        // restart then shows only the add tile, with no recommendation.
        click(main.findViewById(R.id.cbAll));
        click(main.findViewById(R.id.tvShare));
        assertEquals("不可多项分享", ShadowToast.getTextOfLatestToast());
        click(main.findViewById(R.id.tvDeleteBook));
        await(() -> shelf.getChildCount() == 0);
        // The server's shelf is empty and the recommendation stays hidden for this user.
        assertEquals(0, BookRepository.getInstance().syncBookShelf().blockingFirst().list.size());
        awaitShelf(startAgain(), "[]");
    }

    @Test
    public void addTileOpensChoicenessOrLogin() {
        login("reader01");
        MainActivity main = startAgain();
        RecyclerView shelf = main.findViewById(R.id.rvBookShelf);
        await(() -> shelf.getChildCount() > 0);
        // The add tile is always the last child. Signed in, it switches the bottom tab to the
        // choiceness page; signed out, it opens login.
        click(shelf.getChildAt(shelf.getChildCount() - 1).findViewById(R.id.rlAddBooks));
        assertEquals(R.id.rbChoiceness, ((RadioGroup) main.findViewById(R.id.rgBottom)).getCheckedRadioButtonId());
        logout();
        click(shelf.getChildAt(shelf.getChildCount() - 1).findViewById(R.id.rlAddBooks));
        next(LoginActivity.class);
    }

    @Test
    public void shelfReloadsOnLoginAndLogout() {
        logout();
        MainActivity main = startAgain();
        String recommended = "[青灯问剑录|推荐|已读0.00%|][锦书寄海棠|推荐|已读0.00%|][]";
        awaitShelf(main, recommended);
        login("reader01");
        // login only sets the user, so the event the app would post on sign-in is posted here to
        // make the shelf reload, and likewise on sign-out.
        EventBus.getDefault().post(new BookEvents.UserLoginEvent(BookEvents.USER_LOGIN));
        awaitShelf(main, "[锦书寄海棠|推荐|已读0.00%|][青灯问剑录|已读50.00%|][雨巷咖啡馆|已读33.33%|][]");
        logout();
        EventBus.getDefault().post(new BookEvents.UserLoginEvent(BookEvents.USER_LOGOUT));
        awaitShelf(main, recommended);
    }
}
