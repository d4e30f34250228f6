/*
 * A text view that turns a held touch into a stream of press events: one on touch down, then
 * repeats from a self-rescheduling runnable, ending with a release callback on lift or cancel.
 */
package com.telsario.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text button that reports a press at once and again every 100 ms while it is held (after
 * 400 ms), and the release when the finger lifts.
 */
public class LoTView extends TextView {
    private PressListener listener;
    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPress(LoTView.this);
            }
            // The runnable reposts itself, so repeats go on every 100 ms until removeCallbacks on
            // release breaks the chain.
            postDelayed(this, 100);
        }
    };

    public LoTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(PressListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    listener.onPress(this);
                }
                postDelayed(repeat, 400);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // Cancelling the pending repeat before reporting the release keeps any press from
                // arriving after onRelease.
                removeCallbacks(repeat);
                if (listener != null) {
                    listener.onRelease(this);
                }
                return true;
        }
        // Moves and other actions are consumed too, so the view keeps receiving the gesture up to
        // its end.
        return true;
    }

    public interface PressListener {
        void onPress(LoTView v);

        void onRelease(LoTView v);
    }
}
