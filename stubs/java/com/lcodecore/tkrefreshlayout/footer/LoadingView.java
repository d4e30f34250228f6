package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.widget.ProgressBar;

/** Stand-in for the unserved TwinklingRefreshLayout library: the load-more spinner. */
public class LoadingView extends ProgressBar {

    public LoadingView(Context context) {
        super(context, null, android.R.attr.progressBarStyleSmall);
    }
}
