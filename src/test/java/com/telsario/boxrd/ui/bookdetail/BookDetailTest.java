package com.telsario.boxrd.ui.bookdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;
import android.widget.Toast;

import com.telsario.boxrd.BoxrdApplication;
import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.getui.PushExtras;
import com.telsario.boxrd.adapter.BookShelfAdapter;
import com.telsario.boxrd.model.bean.Books;
import com.telsario.boxrd.model.bean.UserInfo;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.ui.bookdetail.catalog.ChapterListActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxrd.ui.home.MainActivity;
import com.telsario.boxrd.ui.mine.login.LoginActivity;
import com.telsario.boxrd.ui.mine.paytype.PayTypeActivity;
import com.telsario.boxrd.ui.read.ReadActivity;
import com.telsario.boxrd.ui.reward.RewardActivity;
import com.telsario.boxrd.utils.manager.UserManager;
import com.telsario.boxrd.view.dialog.AddBookShelfDialog;
import com.telsario.boxrd.view.dialog.ShareDialog;
import com.telsario.boxreader.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookDetailTest extends ServerTest {
    public static MainActivity main;

    /** Signs in a seeded user, as the login screen leaves it; null signs out. */
    public static void login(String name, int fee) {
        UserManager.getInstance().clearUser();
        BoxrdApplication.isLogin = false;
        if (name != null) {
            UserInfo user = new UserInfo();
            user.userName = name;
            user.userFee = fee;
            UserManager.getInstance().setUserInfo(user);
            BoxrdApplication.isLogin = true;
        }
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The next activity the app started (skipping the platform's permission requests). */
    public static Intent started(Activity from, Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or with the app's icon view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tvToastContent);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    public static DialogFragment dialog(android.support.v4.app.FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ContentValues");
    }

    /** Opens the prop dialog of the detail's reward tab and gives the prop at that row. */
    static void giveProp(BookDetailActivity detail, int row) {
        click(detail.mTvReward);
        click(detail.findViewById(R.id.tvGiveProp));
        await(() -> dialog(detail) != null && dialog(detail).getView() != null);
        RecyclerView props = dialog(detail).getView().findViewById(R.id.rvProp);
        await(() -> props.findViewHolderForAdapterPosition(row) != null);
        click(props.findViewHolderForAdapterPosition(row).itemView);
        click(dialog(detail).getView().findViewById(R.id.tvGiveProp));
    }

    public static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The book a push names, opened as MainActivity opens it. */
    public static BookDetailActivity openFromPush(String bookId) {
        PushExtras.type = 2;
        PushExtras.target = bookId;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main, BookDetailActivity.class);
    }

    public static BookDetailActivity openLoaded(String bookId) {
        BookDetailActivity detail = openFromPush(bookId);
        await(() -> detail.presenter.getBook() != null && count(detail.mRvComment) > 0);
        return detail;
    }

    @Test
    public void pushedBookShowsItsDetailAndOpensItsPages() {
        login(null, 0);
        BookDetailActivity detail = openFromPush("1");
        await(() -> count(detail.mRvLike) > 0 && count(detail.mRvComment) > 0 && count(detail.mRvReward) > 0);
        assertEquals("青灯问剑录", detail.mTvBookName.getText().toString());
        assertEquals("墨白", detail.mTvAuthor.getText().toString());
        assertEquals(4, count(detail.mRvChapter));
        assertEquals(2, count(detail.mRvComment));
        assertEquals("评论(2)", detail.mTvComment.getText().toString());
        // reader01 gave 50, reader02 30.
        assertEquals(2, count(detail.mRvReward));
        assertEquals("累计打赏：80米粒", detail.mTvTotalFee.getText().toString());

        click(detail.mTvComment);
        assertEquals(View.VISIBLE, detail.mRlComment.getVisibility());
        assertEquals(View.GONE, detail.mRlDetail.getVisibility());

        click(detail.mBtnRead);
        Intent read = started(detail, ReadActivity.class);
        assertEquals("1", read.getStringExtra("bookId"));
        assertEquals("1", read.getStringExtra("chapterCode"));
        click(detail.mTvNewChapter);
        assertEquals("4", started(detail, ReadActivity.class).getStringExtra("chapterCode"));
        click(detail.mRvChapter.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("3", started(detail, ReadActivity.class).getStringExtra("chapterCode"));
        click(detail.mTvChaper);
        started(detail, ChapterListActivity.class);
        click(detail.mIvShare);
        assertEquals("青灯问剑录", started(detail, ShareDialog.class).getStringExtra("title"));
        click(detail.mTvAuthor);
        assertEquals("1001", started(detail, CommunityCenterActivity.class).getStringExtra("authorId"));
        click(detail.findViewById(com.telsario.boxreader.R.id.tvGoToComment));
        started(detail, CommunityCenterActivity.class);
        click(detail.mTvGoToReward);
        started(detail, RewardActivity.class);
        click(detail.mRvLike.findViewHolderForAdapterPosition(0).itemView);
        started(detail, BookDetailActivity.class);
    }

    @Test
    public void unknownBookShowsSoldOut() {
        BookDetailActivity detail = openFromPush("99");
        await(() -> detail.mLlNoData.getVisibility() == View.VISIBLE);
        assertEquals("该书已下架", detail.mTvNoData.getText().toString());
        assertEquals(View.GONE, detail.mTvTodo.getVisibility());
        assertEquals(View.GONE, detail.mSvBookDetail.getVisibility());
        assertEquals(View.GONE, detail.mBtnRead.getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetry() {
        login(null, 0);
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
        click(detail.mTvTodo);
        await(() -> "青灯问剑录".equals(detail.mTvBookName.getText().toString()));
        assertEquals(View.VISIBLE, detail.mSvBookDetail.getVisibility());
        assertEquals(View.GONE, detail.mLlNoData.getVisibility());
    }

    @Test
    public void addToShelfSavesOnTheServerAndLocallyAndRefreshesTheShelf() {
        login("reader02", 5);
        BookDetailActivity detail = openLoaded("1");
        click(detail.mBtnAdd);
        AddBookShelfDialog dialog = (AddBookShelfDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btnOK));
        await(() -> !dialog.isShowing());
        assertTrue(BookRepository.getInstance().isOnShelf("1"));
        assertEquals("已在书架", detail.mBtnAdd.getText().toString());
        RecyclerView shelf = main.findViewById(R.id.rvBookShelf);
        await(() -> ((BookShelfAdapter) shelf.getAdapter()).findBook("1") != null);
        // The server's shelf has it too.
        assertEquals(3, BookRepository.getInstance().syncBookShelf().blockingFirst().list.size());
    }

    @Test
    public void aBookTheServerRefusesStaysOffTheLocalShelf() {
        login("reader02", 5);
        Books book = new Books();
        book.bookId = "99";
        AddBookShelfDialog dialog = new AddBookShelfDialog(openFromPush("1"), book, null);
        dialog.show();
        click(dialog.findViewById(R.id.btnOK));
        await(() -> !dialog.isShowing());
        assertFalse(BookRepository.getInstance().isOnShelf("99"));
    }

    @Test
    public void signedOutAddToShelfAndLikeOpenLogin() {
        login(null, 0);
        BookDetailActivity detail = openLoaded("1");
        click(detail.mBtnAdd);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnOK));
        started(detail, LoginActivity.class);
        click(detail.mTvComment);
        click(detail.mRvComment.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGood));
        started(detail, LoginActivity.class);
    }

    static TextView good(BookDetailActivity detail) {
        return detail.mRvComment.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGood);
    }

    @Test
    public void likingACommentCountsIt() {
        login("reader02", 5);
        BookDetailActivity detail = openLoaded("1");
        click(detail.mTvComment);
        assertEquals("0", good(detail).getText().toString());
        click(good(detail));
        await(() -> "1".equals(good(detail).getText().toString()));
        assertFalse(good(detail).isClickable());
    }

    @Test
    public void givingAPropThanksAndRefreshesTheRanking() {
        login("reader01", 500);
        // Nobody has rewarded this book yet.
        BookDetailActivity detail = openLoaded("5");
        assertEquals(0, count(detail.mRvReward));
        giveProp(detail, 1);
        await(() -> "累计打赏：50米粒".equals(detail.mTvTotalFee.getText().toString()) && count(detail.mRvReward) == 1);
        assertEquals("打赏成功", toast());
    }

    @Test
    public void aPropBeyondTheBalanceLeadsToRecharge() {
        login("reader02", 5);
        BookDetailActivity detail = openLoaded("1");
        CharSequence total = detail.mTvTotalFee.getText();
        giveProp(detail, 0);
        DialogFragment error = dialog(detail);
        assertEquals("余额不足，请先充值", ((TextView) error.getView().findViewById(R.id.tvErrorContent)).getText().toString());
        click(error.getView().findViewById(R.id.tvGoto));
        started(detail, PayTypeActivity.class);
        assertEquals(total, detail.mTvTotalFee.getText());
    }
}
