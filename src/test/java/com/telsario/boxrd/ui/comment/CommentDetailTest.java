/*
 * Covers the comment detail screen, reached from a book's comment list and from a message list. It
 * checks the header comment, the reply rows and their nested sub-replies. Replies are sent to a
 * row and to the comment itself. The row helper returns an attached reply row or null. The childs
 * helper counts the sub-reply views under such a row.
 */
package com.telsario.boxrd.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.mine.fans.FansActivity;
import com.telsario.boxreader.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CommentDetailTest extends ServerTest {

    static View row(CommentDetailActivity detail, int index) {
        return detail.mLvReply.getChildAt(index);
    }

    /** Sub-replies shown under a row. */
    static int childs(CommentDetailActivity detail, int index) {
        View row = row(detail, index);
        // Returning -1 when the row is not attached yet keeps the await loops polling instead of
        // throwing, and tells that case apart from a row with no sub-replies.
        return row == null ? -1 : ((LinearLayout) row.findViewById(R.id.llChilds)).getChildCount();
    }

    @Test
    public void commentShowsRepliesAndTakesAReply() {
        login("reader02");
        BookDetailActivity book = openLoaded("1");
        click(book.findViewById(com.telsario.reader.R.id.tvComment));
        RecyclerView comments = book.findViewById(R.id.rvComment);
        // The older comment, by 林小川, has a reply from the author with a reply under it.
        click(comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName));
        CommentDetailActivity detail = started(CommentDetailActivity.class);
        await(() -> detail.adapter.getCount() == 1 && childs(detail, 0) == 1);
        assertEquals("林小川", detail.mTvName.getText().toString());
        assertEquals("沈砚扫雪那一段写得太好了，安静又有力量。", detail.mTvMsg.getText().toString());
        assertEquals("墨白", ((TextView) row(detail, 0).findViewById(R.id.tvName)).getText().toString());

        // A reply to the row goes under it.
        click(row(detail, 0).findViewById(R.id.tvReply));
        // Tapping reply on a row makes that row's author the target shown in the hint.
        assertEquals("回复@墨白", detail.mEtReply.getHint().toString());
        detail.mEtReply.setText("同问，扫雪怎么练剑？");
        click(detail.findViewById(R.id.tvSend));
        // The row reply lands as a second sub-reply, while the count of top rows stays at one.
        await(() -> childs(detail, 0) == 2);
        // A reply to the comment itself is a new row.
        detail.mEtReply.setText("顶");
        click(detail.findViewById(R.id.tvSend));
        // A second top row is expected, so the row target from the previous send must not carry
        // over.
        await(() -> detail.adapter.getCount() == 2);
    }

    @Test
    public void aMessageOpensItsComment() {
        login("reader01");
        FansActivity.start(host(), "reader01", "2001", FansActivity.TYPE_INFORMATION);
        FansActivity messages = started(FansActivity.class);
        // The returned text doubles as the failure message when the prefix check fails.
        String shown = shown(messages, "的评论");
        assertTrue(shown, shown.startsWith("消息|"));
        // The first message row is found by its tag 0.
        click((View) messages.findViewById(R.id.rvCostRecord).findViewWithTag(0));
        CommentDetailActivity detail = started(CommentDetailActivity.class);
        assertNotNull(detail.getIntent().getStringExtra("commentId"));
        // A non-empty message shows the comment was loaded from the id carried in the intent.
        await(() -> detail.mTvMsg.length() > 0);
    }
}
