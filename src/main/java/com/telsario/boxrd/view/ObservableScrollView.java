/*
 * Passes each scroll position change to one optional listener, after ScrollView's own handling.
 * Setting a new listener replaces the old one, and setting null stops the reports.
 */
package com.telsario.boxrd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a listener.
 */
public class ObservableScrollView extends ScrollView {
    private OnScrollChangedListener listener;

    public interface OnScrollChangedListener {
        /**
         * x and y are the new scroll offsets in pixels, and oldX and oldY are the previous ones.
         */
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(x, y, oldX, oldY);
        }
    }
}
