package com.telsario.reader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.telsario.reader.animation.CurlPageAnimation;
import com.telsario.reader.animation.NonePageAnimation;
import com.telsario.reader.animation.PageAnimation;
import com.telsario.reader.animation.SlidePageAnimation;
import com.telsario.reader.animation.ShiftPageAnimation;
import com.telsario.reader.util.ReadConfig;
import com.telsario.reader.util.ScreenSize;

/**
 * The reading page. nextBitmap holds the page on screen; when a page turns, the reader draws the
 * page left into currentBitmap and the page reached into nextBitmap, and the page animation runs
 * from one to the other. A tap on the left or right third, a swipe or turnToPrevPage /
 * turnToNextPage turns a page; a tap in the middle third opens or closes the panels.
 */
public class PageWidget extends BaseReadView {
    public Bitmap currentBitmap;
    public Bitmap nextBitmap;
    private Canvas currentCanvas;
    private Canvas nextCanvas;
    private PageAnimation animation;
    private String pageMode = ReadConfig.getInstance().getAnim();
    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private float lastDx;
    private boolean moved;
    private boolean dragging;
    private boolean animating;

    public PageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new LinearInterpolator());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Canvas getCurrentPageCanvas() {
        preparePages();
        return currentCanvas;
    }

    public Canvas getNextPageCanvas() {
        preparePages();
        return nextCanvas;
    }

    public boolean isAnimating() {
        return animating || dragging;
    }

    /**
     * "sim" curls the page, "curr" pushes it aside, "none" swaps it; anything else ("cover") slides
     * the page over the other.
     */
    public void setPageMode(String mode) {
        pageMode = mode;
        if (nextBitmap == null) {
            return;
        }
        int width = nextBitmap.getWidth();
        int height = nextBitmap.getHeight();
        if ("sim".equals(mode)) {
            animation = new CurlPageAnimation(currentBitmap, nextBitmap, width, height);
        } else if ("curr".equals(mode)) {
            animation = new ShiftPageAnimation(currentBitmap, nextBitmap, width, height);
        } else if ("none".equals(mode)) {
            animation = new NonePageAnimation(currentBitmap, nextBitmap, width, height);
        } else {
            animation = new SlidePageAnimation(currentBitmap, nextBitmap, width, height);
        }
    }

    /**
     * After the screen size changed: a running turn ends and the pages take the new size.
     */
    public void resetPage() {
        endAnimation();
        preparePages();
    }

    public void turnToNextPage() {
        turnByKey(true);
    }

    public void turnToPrevPage() {
        turnByKey(false);
    }

    /**
     * The pages are as large as the screen the reader lays them out for.
     */
    private void preparePages() {
        if (nextBitmap == null || nextBitmap.getWidth() != ScreenSize.width || nextBitmap.getHeight() != ScreenSize.height) {
            currentBitmap = Bitmap.createBitmap(ScreenSize.width, ScreenSize.height, Bitmap.Config.ARGB_8888);
            nextBitmap = Bitmap.createBitmap(ScreenSize.width, ScreenSize.height, Bitmap.Config.ARGB_8888);
            currentCanvas = new Canvas(currentBitmap);
            nextCanvas = new Canvas(nextBitmap);
            setPageMode(pageMode);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        preparePages();
        if (animating || dragging) {
            animation.drawFrame(canvas);
        } else {
            animation.drawStatic(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (!animating) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            animation.setTouchPoint(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            finishTurn();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || listener.isInterceptTouch()) {
            return false;
        }
        preparePages();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                endAnimation();
                downX = x;
                lastX = x;
                lastDx = 0;
                moved = false;
                dragging = false;
                animation.setStartPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(x - downX) > touchSlop) {
                    moved = true;
                    dragging = !listener.isAnyPanelOpen() && startTurn(x < downX);
                }
                if (dragging) {
                    lastDx = x - lastX;
                    animation.setTouchPoint(x, y);
                    invalidate();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    tap(x, y);
                } else if (dragging) {
                    dragging = false;
                    // Moving back against the turn at the end gives it up.
                    boolean next = animation.getDirection() == PageAnimation.Direction.next;
                    animation.setCancelled(next ? lastDx > 0 : lastDx < 0);
                    animate(x, y);
                }
                break;
        }
        return true;
    }

    private void tap(float x, float y) {
        if (listener.isAnyPanelOpen()) {
            listener.onReadViewTap();
            return;
        }
        if (listener.checkChargeRange((int) x, (int) y)) {
            return;
        }
        int width = getWidth();
        if (x > width / 3f && x < width * 2 / 3f) {
            listener.onReadViewTap();
            return;
        }
        // In left-hand mode both sides turn to the next page.
        if (startTurn(x >= width * 2 / 3f || ReadConfig.getInstance().isLeftRead())) {
            animate(x, y);
        }
    }

    private void turnByKey(boolean next) {
        preparePages();
        endAnimation();
        float x = next ? nextBitmap.getWidth() - 1 : 1;
        float y = nextBitmap.getHeight() - 1;
        animation.setStartPoint(x, y);
        if (startTurn(next)) {
            animate(x, y);
        }
    }

    private boolean startTurn(boolean next) {
        if (!(next ? listener.onNextPage() : listener.onPrePage())) {
            return false;
        }
        animation.setDirection(next ? PageAnimation.Direction.next : PageAnimation.Direction.pre);
        animation.setCancelled(false);
        return true;
    }

    private void animate(float x, float y) {
        animation.setTouchPoint(x, y);
        animating = true;
        animation.startAnimation(scroller);
        invalidate();
    }

    private void endAnimation() {
        if (animating) {
            scroller.abortAnimation();
            animation.setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
            finishTurn();
        }
    }

    /**
     * A turn given up leaves the page it started from on screen and tells the reader to step back.
     */
    private void finishTurn() {
        animating = false;
        if (animation.isCancelled()) {
            listener.onTurnCancelled(animation.getDirection() == PageAnimation.Direction.next);
            nextCanvas.drawBitmap(currentBitmap, 0, 0, null);
            animation.setCancelled(false);
        } else {
            listener.onPageFlip(true);
        }
        invalidate();
    }
}
