/*
 * Hosts two swipeable pages of spending history under a titled bar: recharge records first, reward
 * records second. initViews builds both fragments once and hands them to a FragmentPagerAdapter
 * whose items and titles come from two arrays read at the same position.
 */
package com.telsario.boxrd.ui.mine.costrecord;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.telsario.boxrd.base.BaseActivity;
import com.telsario.boxrd.ui.mine.costrecord.recordrecharge.RecordRechargeFragment;
import com.telsario.boxrd.ui.mine.costrecord.recordreward.RecordRewardFragment;
import com.telsario.boxreader.R;

/**
 * 消费记录：充值记录与打赏记录两页。
 */
public class CostRecordActivity extends BaseActivity {
    @BindView(R.id.vpCostRecord)
    ViewPager mVpCostRecord;

    public static void start(Context context) {
        Intent intent = new Intent(context, CostRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // pages and titles must keep the same length and order: position 0 pairs the recharge
        // fragment with 充值记录, and position 1 pairs the reward fragment with 打赏记录.
        final Fragment[] pages = {new RecordRechargeFragment(), new RecordRewardFragment()};
        final String[] titles = {"充值记录", "打赏记录"};
        mVpCostRecord.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position yet; otherwise the page already attached is reused.
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "消费记录";
    }
}
