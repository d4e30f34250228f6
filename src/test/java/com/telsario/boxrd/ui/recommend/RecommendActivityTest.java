/*
 * Checks the end-of-book page for book "2" by author "1001": it shows the author's name and two
 * recommended books, and the ranking starts empty. The test then unfollows and refollows, changes
 * the batch, opens a recommended book and the community, and gives a prop so that one rank
 * appears. Each await covers a server round trip.
 */
package com.telsario.boxrd.ui.recommend;

import android.content.Intent;
import android.view.View;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxrd.ui.bookdetail.community.CommunityCenterActivity;
import com.telsario.boxreader.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RecommendActivityTest extends ServerTest {

    @Test
    public void endOfBookShowsAuthorSimilarBooksRankingAndTakesProps() {
        login("reader01");
        RecommendActivity.start(start(), "2", "山海行舟", "1001", "1");
        RecommendActivity end = started(RecommendActivity.class);
        // Author name and recommendations both come from the server, so the wait covers both.
        await(() -> "墨白".equals(end.mTvName.getText().toString()) && count(end.mRvRecommend) == 2);
        assertEquals("山海行舟", ((android.widget.TextView) end.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, count(end.mRvRanks));
        // reader01 follows the author.
        assertEquals(View.VISIBLE, end.mBtnCancel.getVisibility());
        // Cancel shows the follow button once the server agrees; following again brings cancel
        // back.
        click(end.mBtnCancel);
        await(() -> end.mBtnSee.getVisibility() == View.VISIBLE);
        click(end.mBtnSee);
        await(() -> end.mBtnCancel.getVisibility() == View.VISIBLE);

        click(end.mIvChange);
        // Changing the batch keeps two recommendations.
        assertEquals(2, count(end.mRvRecommend));
        click(end.mRvRecommend.findViewHolderForAdapterPosition(0).itemView);
        next(BookDetailActivity.class);
        click(end.mBtnComment);
        Intent community = next(CommunityCenterActivity.class);
        assertEquals("1001", community.getStringExtra("authorId"));
        assertEquals("2", community.getStringExtra("bookId"));

        click(end.mRewardIV);
        // Giving the first prop must add one ranking entry and show the success toast.
        giveProp(end, 0);
        await(() -> count(end.mRvRanks) == 1);
        assertEquals("打赏成功", toast());
    }
}
