/*
 * Checks the cost record screen, whose pager holds a recharge page and a reward page. open logs in
 * and reaches the screen through the mine tab. page selects a pager item and returns that
 * fragment's view. row reads one text view of a bound holder. A pull-up on the single reward page
 * must add nothing and keep the rows.
 */
package com.telsario.boxrd.ui.mine.costrecord;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsario.boxrd.ServerTest;
import com.telsario.boxreader.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CostRecordTest extends ServerTest {

    static CostRecordActivity open() {
        login("reader01");
        click(start().findViewById(R.id.rbMe));
        click(main.findViewById(R.id.tvCostRecord));
        return started(CostRecordActivity.class);
    }

    static View page(CostRecordActivity records, int index) {
        ViewPager pager = records.findViewById(R.id.vpCostRecord);
        pager.setCurrentItem(index);
        // instantiateItem hands back the fragment for that index, and polling waits until it
        // exists.
        await(() -> pager.getAdapter().instantiateItem(pager, index) != null);
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    static String row(RecyclerView list, int position, int id) {
        // The holder must already be bound, or this throws; the tests therefore wait for a
        // non-null holder first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void costRecordsPageTheRechargeAndRewardRecords() {
        CostRecordActivity records = open();
        RecyclerView recharges = page(records, 0).findViewById(R.id.rvCostRecord);
        // Only the paid recharge order is listed.
        await(() -> recharges.getAdapter().getItemCount() == 1 && recharges.findViewHolderForAdapterPosition(0) != null);
        assertEquals("充值:600书币", row(recharges, 0, R.id.tvNameReward));
        assertEquals("支付宝", row(recharges, 0, R.id.tvFeeReward));
        RecyclerView rewards = page(records, 1).findViewById(R.id.rvCostRecord);
        // The reward page has two rows, and the second is waited on too so both can be read.
        await(() -> rewards.getAdapter().getItemCount() == 2 && rewards.findViewHolderForAdapterPosition(1) != null);
        assertEquals("青灯问剑录", row(rewards, 0, R.id.tvNameReward));
        assertEquals("咖啡:50书币", row(rewards, 0, R.id.tvFeeReward));
        assertEquals("鲜花:20书币", row(rewards, 1, R.id.tvFeeReward));
    }

    @Test
    public void pullingUpTheOnlyRewardPageLoadsNoMore() {
        View rewards = page(open(), 1);
        RecyclerView list = rewards.findViewById(R.id.rvCostRecord);
        await(() -> list.getAdapter().getItemCount() == 2);
        View refresh = rewards.findViewById(R.id.trlCostRecord);
        // A negative distance pulls up to load more.
        pull(refresh, -300);
        runFor(1000);
        // The no-data view stays hidden and the count stays at two, so an empty next page must not
        // clear the list.
        assertEquals(View.GONE, rewards.findViewById(R.id.rLayoutNoDataRecord).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
