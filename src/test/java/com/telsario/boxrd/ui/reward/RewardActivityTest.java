/*
 * As a guest, opens book "1"'s detail, taps the reward tab, then a head in the reward strip, and
 * checks that the ranking lists 林小川 with 50 above 周一一 with 30.
 */
package com.telsario.boxrd.ui.reward;

import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxrd.ui.bookdetail.BookDetailActivity;
import com.telsario.boxreader.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RewardActivityTest extends ServerTest {

    static String text(RewardActivity ranking, int row, int id) {
        // The row must already be bound; otherwise findViewHolderForAdapterPosition returns null
        // and this throws.
        return ((TextView) ranking.mRvReward.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void rankingStripOpensTheBookRanking() {
        logout();
        BookDetailActivity detail = openLoaded("1");
        click(detail.findViewById(R.id.tvReward));
        android.support.v7.widget.RecyclerView strip = detail.findViewById(R.id.rvReward);
        // The strip fills from the server after the tab is tapped, so its first row is awaited.
        await(() -> strip.findViewHolderForAdapterPosition(0) != null);
        click(strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivHead));
        RewardActivity ranking = started(RewardActivity.class);
        // Waits for two entries and a bound second row before reading either one.
        await(() -> count(ranking.mRvReward) == 2 && ranking.mRvReward.findViewHolderForAdapterPosition(1) != null);
        assertEquals("林小川", text(ranking, 0, R.id.tvName));
        assertEquals("50", text(ranking, 0, R.id.tvRewardFee));
        assertEquals("周一一", text(ranking, 1, R.id.tvName));
        assertEquals("30", text(ranking, 1, R.id.tvRewardFee));
    }
}
