/*
 * Header text tracks the pull, a spinner shows while refreshing; unlike the library's, no arrow is
 * drawn.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the unserved TwinklingRefreshLayout library: the pull-down header, a spinner and a
 * state text.
 */
public class SinaRefreshView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        text = new TextView(context);
        text.setTextColor(Color.DKGRAY);
        addView(progress);
        addView(text);
        reset();
    }

    public void onPulling(boolean releaseToRefresh) {
        text.setText(releaseToRefresh ? "释放刷新" : "下拉刷新");
    }

    public void startAnim() {
        progress.setVisibility(VISIBLE);
        text.setText("正在刷新");
    }

    public void reset() {
        progress.setVisibility(GONE);
        text.setText("下拉刷新");
    }
}
