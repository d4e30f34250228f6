/*
 * Base for page-turn effects: holds the two page bitmaps, the view size, the gesture start point
 * and the current touch point, which subclasses read when drawing. drawFrame paints a turn in
 * progress, startAnimation launches a Scroller toward the end position, and drawStatic paints the
 * settled page once cancelled decides which bitmap wins. Subclasses may override the setters, as
 * the curl does to choose its corner.
 */
package com.telsario.reader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

public abstract class PageAnimation {

    protected Bitmap currentPage, nextPage;
    protected float startX, startY;
    protected PointF touchPoint = new PointF();
    protected int viewWidth, viewHeight;

    public enum Direction {
        next, pre
    }

    /**
     * A new animation starts as a next turn that is not cancelled.
     */
    private Direction direction = Direction.next;
    private boolean cancelled = false;
    /**
     * The curl sets 400 in its constructor, and the slide scales this value by the distance left
     * to scroll.
     */
    protected int animationDuration = 250;

    public PageAnimation(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight) {
        this.currentPage = currentPage;
        this.nextPage = nextPage;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * 初始化起始点
     */
    public void setStartPoint(float startX, float startY) {
        this.startX = startX;
        this.startY = startY;
    }

    public void setTouchPoint(float x, float y) {
        this.touchPoint.x = x;
        this.touchPoint.y = y;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    abstract public void drawFrame(Canvas canvas);

    public abstract void startAnimation(Scroller scroller);

    public abstract void drawStatic(Canvas canvas);
}
