/*
 * Draws a horizontal sliding page turn. During a drag, drawFrame cuts the two page bitmaps at an
 * offset derived from startX and touchPoint and draws them side by side. After release,
 * startAnimation hands the remaining distance to a Scroller, with a duration in proportion to that
 * distance. drawStatic shows the current page if the turn was cancelled and the next page
 * otherwise.
 */
package com.telsario.reader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Scroller;

/**
 * 平移翻页动画
 */
public class ShiftPageAnimation extends PageAnimation {
    /**
     * drawFrame moves only the left or right edges of these four rects; the other edges keep their
     * initial values.
     */
    private Rect frontSrcRect = new Rect(0, 0, viewWidth, viewHeight);
    private Rect frontDstRect = new Rect(0, 0, viewWidth, viewHeight);
    private Rect backSrcRect = new Rect(0, 0, viewWidth, viewHeight);
    private Rect backDstRect = new Rect(0, 0, viewWidth, viewHeight);
    private int offset;

    public ShiftPageAnimation(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight) {
        super(currentPage, nextPage, viewWidth, viewHeight);
    }


    @Override
    public void drawFrame(Canvas canvas) {
        if (getDirection().equals(Direction.next)) {
            // For next, offset is viewWidth minus the leftward drag. With width 1000, startX 800
            // and touch 300 the offset is 500, so the current page's right half is drawn on the
            // left and the next page's left half fills the right.
            offset = (int) (viewWidth - startX + touchPoint.x);//手指右滑动的距离
            // Clamping keeps the source and destination rects inside the bitmap when the finger
            // moves right of its start.
            if (offset > viewWidth)
                offset = viewWidth;
            //前景
            frontSrcRect.left = viewWidth - offset;//截取的位置
            frontDstRect.right = offset;//显示的位置
            //背景
            backSrcRect.right = viewWidth - offset;
            backDstRect.left = offset;
            canvas.drawBitmap(nextPage, backSrcRect, backDstRect, null);
            canvas.drawBitmap(currentPage, frontSrcRect, frontDstRect, null);
        }else {
            // For previous, offset is the rightward drag; a leftward move clamps it to 0 and
            // resets startX to the touch point, so later movement is measured from there.
            offset = (int) (touchPoint.x-startX);
            if(offset<0) {
                offset=0;
                startX=touchPoint.x;
            }

            //前景
            frontSrcRect.left = viewWidth - offset;//截取的位置
            frontDstRect.right = offset;//显示的位置
            //背景
            backSrcRect.right = viewWidth - offset;
            backDstRect.left = offset;
            // The current page's left part is pushed right while the next page's rightmost offset
            // pixels enter from the left edge.
            canvas.drawBitmap(currentPage, backSrcRect, backDstRect, null);
            canvas.drawBitmap(nextPage, frontSrcRect, frontDstRect, null);
        }
    }

    @Override
    public void drawStatic(Canvas canvas) {
        if (isCancelled()) {
            canvas.drawBitmap(currentPage, 0.0f, 0.0f, null);
        } else {
            canvas.drawBitmap(nextPage, 0.0f, 0.0f, null);
        }
    }

    @Override
    public void startAnimation(Scroller scroller) {
        int dx = 0;
        if (getDirection().equals(Direction.next)) {
            if(isCancelled()){
                // A cancelled next turn scrolls back by viewWidth minus the clamped offset; with
                // offset 500 on width 1000 it moves 500 to the right, returning the touch point to
                // startX.
                dx = (int) (viewWidth - startX + touchPoint.x);
                if(dx>viewWidth)
                    dx = viewWidth;
                dx = viewWidth- dx;

            }
            else
                dx = -(int) (touchPoint.x + (viewWidth - startX));
        }else {
            // A cancelled previous turn scrolls left by the drag distance, and a completed one
            // scrolls right by what is left of the width.
            if(isCancelled())
                dx = -(int) Math.abs((touchPoint.x-startX));
            else
                dx = (int) (viewWidth - (touchPoint.x-startX));

        }
        // Duration scales with the distance: with animationDuration 400, dx 250 and width 1000 it
        // is 100.
        int duration = animationDuration * Math.abs(dx) / viewWidth;
        Log.e("duration", duration + "");
        scroller.startScroll((int) touchPoint.x, 0, dx, 0, duration);
    }
}
