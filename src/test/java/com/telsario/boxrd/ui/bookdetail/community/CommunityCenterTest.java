/*
 * Tests the author's community screen reached from a book's detail: the author's name, followers,
 * books with newest chapters and reading progress, the comment list, sending a comment, switching
 * books, paging comments by twenty, and following and unfollowing. A last test opens the screen by
 * push for an author the server doesn't know and checks that no error reaches RxJava's global
 * handler.
 */
package com.telsario.boxrd.ui.bookdetail.community;

import android.view.View;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.getui.PushExtras;
import com.telsario.boxrd.model.remote.repo.BookRepository;
import com.telsario.boxrd.model.remote.repo.CommentRepository;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxreader.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommunityCenterTest extends ServerTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the community screen from the detail's author view and waits until the presenter holds
     * the community data and at least one book row is shown.
     */
    static CommunityCenterActivity openFromDetail(String bookId) {
        BookDetailActivity detail = openLoaded(bookId);
        click(detail.findViewById(R.id.tvAuthor));
        CommunityCenterActivity community = started(CommunityCenterActivity.class);
        await(() -> community.presenter.getCommunity() != null && community.mLlBooks.getChildCount() > 0);
        return community;
    }

    @Test
    public void authorBooksCommentsSendAndFollow() {
        login("reader01");
        BookDetailActivity detail = openLoaded("1");
        // The shelf of the signed-in reader has brought the read records.
        await(() -> BookRepository.getInstance().getReadRecord("1") != null);
        click(detail.findViewById(R.id.tvAuthor));
        CommunityCenterActivity community = started(CommunityCenterActivity.class);
        // The wait covers the third book's reading text too, as that text only fills in once the
        // read records are there.
        await(() -> community.mLlBooks.getChildCount() == 3 && text(community.mLlBooks.getChildAt(2), R.id.tvReading).length() > 0);
        assertEquals("墨白", community.mTvName.getText().toString());
        assertEquals("粉丝：2", community.mTvFans.getText().toString());
        assertEquals(View.VISIBLE, community.mBtnCancel.getVisibility());
        View first = community.mLlBooks.getChildAt(0);
        assertEquals("青灯问剑录", text(first, R.id.tvBookName));
        // The newest-chapter line lists the last two chapters, the newest first.
        assertEquals("最新：第四章 云海渡口  第三章 问心石  ", text(first, R.id.tvNewChapter));
        assertEquals("读到：第二章 旧剑无名", text(first, R.id.tvReading));
        assertEquals(2, count(community.mRvComment));

        community.mEtComment.setText("雪夜读剑，好看。");
        click(community.findViewById(R.id.tvSend));
        // Sending a comment takes the list from 2 rows to 3, shows the success toast and clears
        // the input.
        await(() -> count(community.mRvComment) == 3);
        assertEquals("评论成功", toast());
        assertEquals("", community.mEtComment.getText().toString());
        // The detail behind shows the new comment too.
        await(() -> count(detail.findViewById(R.id.rvComment)) == 3);

        // Clicking the third book switches the comment list to that book's comments, of which
        // there is one.
        click(community.mLlBooks.getChildAt(2));
        await(() -> count(community.mRvComment) == 1);

        // Unfollowing swaps the buttons and takes the followers from 2 to 1; following again
        // brings back 2.
        click(community.mBtnCancel);
        await(() -> community.mBtnSee.getVisibility() == View.VISIBLE && "粉丝：1".equals(community.mTvFans.getText().toString()));
        click(community.mBtnSee);
        await(() -> community.mBtnCancel.getVisibility() == View.VISIBLE && "粉丝：2".equals(community.mTvFans.getText().toString()));
    }

    @Test
    public void commentsPageByTwenty() {
        login("reader02");
        // 21 replies are posted before the screen opens: the first page holds 20, and loadMore
        // brings in the 21st.
        for (int i = 0; i < 21; i++) {
            CommentRepository.getInstance().submitReply("reader02", "2", "第" + i + "条", "").blockingFirst();
        }
        CommunityCenterActivity community = openFromDetail("2");
        assertEquals(20, count(community.mRvComment));
        community.loadMore();
        await(() -> count(community.mRvComment) == 21);
    }

    @Test
    public void anUnknownAuthorLeavesTheScreenStanding() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava's error handler is global and static, so it is reset in finally to keep it out of
        // later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            logout();
            // A push of type 4 opens the community screen for the target author, here one the
            // server does not know.
            PushExtras.type = 4;
            PushExtras.target = "nobody";
            PushExtras.extra = "1";
            start();
            CommunityCenterActivity community = started(CommunityCenterActivity.class);
            // runFor is used because what is checked here is that nothing happens: no book rows,
            // and no errors from the first load or from a direct reload.
            runFor(1500);
            assertEquals(0, community.mLlBooks.getChildCount());
            community.presenter.loadAuthorInfo("nobody");
            runFor(1500);
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
