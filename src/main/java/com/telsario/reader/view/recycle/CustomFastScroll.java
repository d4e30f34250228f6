/*
 * Registers itself on the given list as both decoration and touch listener, drawing track and
 * thumb over the items and claiming touches that land on the thumb. Thumb position and drag
 * mapping both derive from one range, content height minus view height, so dragging and scrolling
 * stay in step.
 */
package com.telsario.reader.view.recycle;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * A draggable scroll thumb of fixed height on the right edge of a vertical RecyclerView, shown once
 * the list is longer than the minimum range. Dragging the thumb scrolls the list.
 */
public class CustomFastScroll extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] EMPTY = {};

    private final RecyclerView recyclerView;
    private final StateListDrawable thumb;
    private final Drawable track;
    private final int width;
    private final int minimumRange;
    private final int margin;
    private final int thumbHeight;
    /**
     * Set when a touch lands on the thumb and cleared on lift or cancel; it picks the pressed
     * thumb state.
     */
    private boolean dragging;

    public CustomFastScroll(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable,
                            StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable,
                            int defaultWidth, int scrollbarMinimumRange, int margin, int thumbHeight) {
        this.recyclerView = recyclerView;
        this.thumb = verticalThumbDrawable;
        this.track = verticalTrackDrawable;
        this.width = defaultWidth;
        this.minimumRange = scrollbarMinimumRange;
        this.margin = margin;
        this.thumbHeight = thumbHeight;
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    private int scrollRange() {
        // Content 3000 px tall in a 1000 px view gives a range of 2000; zero or less means nothing
        // to scroll.
        return recyclerView.computeVerticalScrollRange() - recyclerView.getHeight();
    }

    private boolean shown() {
        return scrollRange() > 0 && recyclerView.getHeight() >= minimumRange;
    }

    private int thumbTop() {
        // With height 1000, thumb 100, offset 1000 and range 2000, top is 900*1000/2000 = 450. The
        // long cast keeps the product from overflowing int, and callers check shown() first, so
        // the range is above zero here.
        return (int) ((long) (recyclerView.getHeight() - thumbHeight) * recyclerView.computeVerticalScrollOffset() / scrollRange());
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!shown()) {
            return;
        }
        int left = parent.getWidth() - width;
        track.setBounds(left, 0, parent.getWidth(), parent.getHeight());
        track.draw(canvas);
        int top = thumbTop();
        thumb.setState(dragging ? PRESSED : EMPTY);
        thumb.setBounds(left, top, parent.getWidth(), top + thumbHeight);
        thumb.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The hit area widens the thumb by margin above, below and to the left.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && shown()
                && e.getX() >= rv.getWidth() - width - margin
                && e.getY() >= thumbTop() - margin && e.getY() <= thumbTop() + thumbHeight + margin) {
            dragging = true;
            rv.invalidate();
        }
        // Returning true while dragging routes the rest of the gesture to onTouchEvent instead of
        // scrolling the list.
        return dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The finger holds the thumb's middle: with height 1000 and thumb 100, y 550 gives
            // 500/900, about 0.56, clamped to 0 through 1.
            float fraction = Math.max(0f, Math.min(1f, (e.getY() - thumbHeight / 2f) / (rv.getHeight() - thumbHeight)));
            // scrollBy is relative, so the current offset is subtracted to land on the target,
            // 0.56 * 2000 = 1111 in the example.
            rv.scrollBy(0, (int) (fraction * scrollRange()) - rv.computeVerticalScrollOffset());
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        rv.invalidate();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
