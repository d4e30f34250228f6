/*
 * Tests the book detail screen, opened as a push opens it, against the stub server: the book,
 * chapters, comments and reward ranking it shows, the screens its controls start, the no-data
 * panel with its retry, adding to the shelf, liking a comment and giving props. Each test sets the
 * sign-in state first with login or logout, because the server's answers depend on the reader. The
 * start of each new screen is checked through next, which reads started intents in the order the
 * clicks caused them.
 */
package com.telsario.boxrd.ui.bookdetail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.adapter.BookShelfAdapter;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.bookdetail.catalog.ChapterListActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.paytype.PayTypeActivity;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.ui.reward.RewardActivity;
import com.telsario.boxrd.view.dialog.AddBookShelfDialog;
import com.telsario.boxrd.view.dialog.ShareDialog;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BookDetailTest extends ServerTest {

    /** Opens the prop dialog of the detail's reward tab and gives the prop at that row. */
    static void reward(BookDetailActivity detail, int row) {
        click(detail.mTvReward);
        click(detail.findViewById(R.id.tvGiveProp));
        giveProp(detail, row);
    }

    @Test
    public void pushedBookShowsItsDetailAndOpensItsPages() {
        logout();
        BookDetailActivity detail = openFromPush("1");
        // Waits until the like, comment and reward lists each have rows, so the checks below never
        // read a half-loaded screen.
        await(() -> count(detail.mRvLike) > 0 && count(detail.mRvComment) > 0 && count(detail.mRvReward) > 0);
        assertEquals("青灯问剑录", detail.mTvBookName.getText().toString());
        assertEquals("墨白", detail.mTvAuthor.getText().toString());
        assertEquals(4, count(detail.mRvChapter));
        assertEquals(2, count(detail.mRvComment));
        assertEquals("评论(2)", detail.mTvComment.getText().toString());
        // reader01 gave 50, reader02 30.
        assertEquals(2, count(detail.mRvReward));
        // The total is the sum of the two gifts: 50 + 30 = 80.
        assertEquals("累计打赏：80米粒", detail.mTvTotalFee.getText().toString());

        // The comment tab swaps the panels, so the comment panel shows and the detail panel is
        // gone.
        click(detail.mTvComment);
        assertEquals(View.VISIBLE, detail.mRlComment.getVisibility());
        assertEquals(View.GONE, detail.mRlDetail.getVisibility());

        // Each click below is followed at once by its next call, because next takes the oldest
        // started intent still queued; a click without its check would shift every later check by
        // one.
        click(detail.mBtnRead);
        Intent read = next(ReadActivity.class);
        assertEquals("1", read.getStringExtra("bookId"));
        assertEquals("1", read.getStringExtra("chapterCode"));
        // The newest chapter of this four-chapter book is code 4.
        click(detail.mTvNewChapter);
        assertEquals("4", next(ReadActivity.class).getStringExtra("chapterCode"));
        // Adapter position 2 is the third row, and its chapter code is 3, since codes start at 1
        // and positions at 0.
        click(detail.mRvChapter.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("3", next(ReadActivity.class).getStringExtra("chapterCode"));
        click(detail.mTvChaper);
        next(ChapterListActivity.class);
        click(detail.mIvShare);
        // The share dialog is started as an activity, so it is read from the started intents like
        // the screens.
        assertEquals("青灯问剑录", next(ShareDialog.class).getStringExtra("title"));
        click(detail.mTvAuthor);
        assertEquals("1001", next(CommunityCenterActivity.class).getStringExtra("authorId"));
        click(detail.findViewById(com.telsario.boxreader.R.id.tvGoToComment));
        next(CommunityCenterActivity.class);
        click(detail.mTvGoToReward);
        next(RewardActivity.class);
        // A book in the like list opens another detail screen.
        click(detail.mRvLike.findViewHolderForAdapterPosition(0).itemView);
        next(BookDetailActivity.class);
    }

    @Test
    public void unknownBookShowsSoldOut() {
        BookDetailActivity detail = openFromPush("99");
        // The server does not know book 99, so the no-data panel shows; the retry, the detail and
        // the read button all stay hidden.
        await(() -> detail.mLlNoData.getVisibility() == View.VISIBLE);
        assertEquals("该书已下架", detail.mTvNoData.getText().toString());
        assertEquals(View.GONE, detail.mTvTodo.getVisibility());
        assertEquals(View.GONE, detail.mSvBookDetail.getVisibility());
        assertEquals(View.GONE, detail.mBtnRead.getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetry() {
        logout();
        // The stop and restart are written out here rather than through whileServerDown, so that
        // detail, assigned while the server is down, can be used after it is back. The server
        // comes back on the same port because the app keeps the first base URL it built.
        int port = server.port();
        server.stop();
        BookDetailActivity detail;
        try {
            detail = openFromPush("1");
            await(() -> detail.mLlNoData.getVisibility() == View.VISIBLE);
        } finally {
            server = stubserver.StubServer.start(port);
        }
        assertEquals("加载失败", detail.mTvNoData.getText().toString());
        // With the server back, the retry view reloads the book and the no-data panel gives way to
        // the detail.
        click(detail.mTvTodo);
        await(() -> "青灯问剑录".equals(detail.mTvBookName.getText().toString()));
        assertEquals(View.VISIBLE, detail.mSvBookDetail.getVisibility());
        assertEquals(View.GONE, detail.mLlNoData.getVisibility());
    }

    @Test
    public void addToShelfSavesOnTheServerAndLocallyAndRefreshesTheShelf() {
        login("reader02");
        BookDetailActivity detail = openLoaded("1");
        click(detail.mBtnAdd);
        AddBookShelfDialog dialog = (AddBookShelfDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnOK));
        await(() -> !dialog.isShowing());
        // The book is now on the local shelf, the add button shows it is already shelved, and the
        // launcher's shelf list picks it up as well.
        assertTrue(BookRepository.getInstance().isOnShelf("1"));
        assertEquals("已在书架", detail.mBtnAdd.getText().toString());
        RecyclerView shelf = main.findViewById(R.id.rvBookShelf);
        await(() -> ((BookShelfAdapter) shelf.getAdapter()).findBook("1") != null);
        // The server's shelf has it too.
        assertEquals(3, BookRepository.getInstance().syncBookShelf().blockingFirst().list.size());
    }

    @Test
    public void aBookTheServerRefusesStaysOffTheLocalShelf() {
        login("reader02");
        Books book = new Books();
        book.bookId = "99";
        // The dialog is built directly with a book that has only its id set, to an id the server
        // refuses, and is hosted by a detail opened for book 1.
        AddBookShelfDialog dialog = new AddBookShelfDialog(openFromPush("1"), book, null);
        dialog.show();
        click(dialog.findViewById(R.id.btnOK));
        await(() -> !dialog.isShowing());
        assertFalse(BookRepository.getInstance().isOnShelf("99"));
    }

    @Test
    public void signedOutAddToShelfAndLikeOpenLogin() {
        logout();
        BookDetailActivity detail = openLoaded("1");
        click(detail.mBtnAdd);
        // When signed out, confirming the shelf dialog opens the login screen and saves nothing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        next(LoginActivity.class);
        // The comment tab has to be shown before the first row's like view can be reached.
        click(detail.mTvComment);
        click(detail.mRvComment.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGood));
        next(LoginActivity.class);
    }

    /**
     * The like view of the first comment row; the row must already be bound, or
     * findViewHolderForAdapterPosition returns null.
     */
    static TextView good(BookDetailActivity detail) {
        return detail.mRvComment.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGood);
    }

    @Test
    public void likingACommentCountsIt() {
        login("reader02");
        BookDetailActivity detail = openLoaded("1");
        click(detail.mTvComment);
        // The count goes from 0 to 1, and the view then stops taking clicks, so one like is
        // counted from this screen.
        assertEquals("0", good(detail).getText().toString());
        click(good(detail));
        await(() -> "1".equals(good(detail).getText().toString()));
        assertFalse(good(detail).isClickable());
    }

    @Test
    public void givingAPropThanksAndRefreshesTheRanking() {
        login("reader01");
        // Nobody has rewarded this book yet.
        BookDetailActivity detail = openLoaded("5");
        assertEquals(0, count(detail.mRvReward));
        // The prop at row 1 takes the total from 0 to 50 and adds one row to the ranking.
        reward(detail, 1);
        await(() -> "累计打赏：50米粒".equals(detail.mTvTotalFee.getText().toString()) && count(detail.mRvReward) == 1);
        assertEquals("打赏成功", toast());
    }

    @Test
    public void aPropBeyondTheBalanceLeadsToRecharge() {
        login("reader02");
        BookDetailActivity detail = openLoaded("1");
        // The total is kept from before the gift, so the last check can show that a refused gift
        // leaves it unchanged.
        CharSequence total = detail.mTvTotalFee.getText();
        reward(detail, 0);
        // dialog runs the looper and then finds the error fragment by its tag. Its go-to view
        // leads to the recharge screen.
        DialogFragment error = dialog(detail);
        assertEquals("余额不足，请先充值", ((TextView) error.getView().findViewById(R.id.tvErrorContent)).getText().toString());
        click(error.getView().findViewById(R.id.tvGoto));
        next(PayTypeActivity.class);
        assertEquals(total, detail.mTvTotalFee.getText());
    }
}
