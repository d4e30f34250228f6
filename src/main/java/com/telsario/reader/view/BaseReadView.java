package com.telsario.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A reading view that reports taps and page turns to its ReadViewListener.
 */
public abstract class BaseReadView extends View {
    protected ReadViewListener listener;

    public BaseReadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(ReadViewListener listener) {
        this.listener = listener;
    }

    public interface ReadViewListener {
        boolean isAnyPanelOpen();

        /**
         * A tap that turns no page: it opens or closes the panels.
         */
        void onReadViewTap();

        /**
         * Moves the reader one page on and draws the page left and the page reached; false when
         * there is no page to turn to.
         */
        Boolean onNextPage();

        Boolean onPrePage();

        /**
         * The turn just started was given up; forward tells which one, so the reader steps back.
         */
        void onTurnCancelled(boolean forward);

        /**
         * True when the tap hit a button drawn on the page and was handled.
         */
        Boolean checkChargeRange(int x, int y);

        void onPageIndexChanged(int index);

        boolean isInterceptTouch();

        /**
         * A page turn has finished.
         */
        void onPageFlip(boolean bool);
    }
}
