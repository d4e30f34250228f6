package com.telsario.boxrd.utils.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid for lists inside a scrolling page: with a wrap_content height the list measures every
 * row, so the page scrolls it whole.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
