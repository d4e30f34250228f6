/*
 * Slides the turning page horizontally over the other one, with a shadow strip on its moving edge.
 * drawFrame derives the visible width from startX and touchPoint.x, startAnimation scrolls only x
 * toward the end position, and drawStatic shows the settled page; touchPoint.y is never read.
 */
package com.telsario.reader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.widget.Scroller;

public class SlidePageAnimation extends PageAnimation{
    private Rect srcRect, dstRect;
    private int slideOffset;
    private GradientDrawable shadow;

    public SlidePageAnimation(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight){
        super(currentPage, nextPage, viewWidth, viewHeight);
        srcRect = new Rect(0, 0, viewWidth, viewHeight);
        dstRect = new Rect(0, 0, viewWidth, viewHeight);
        shadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66000000, Color.TRANSPARENT});
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    //画图
    @Override
    public void drawFrame(Canvas canvas){
        //根据不同的滑动方向画来不同的pic
        if(getDirection().equals(Direction.next)){
            // For next the right slideOffset pixels of the current page are drawn at the left.
            // Example: width 1080, start 900, touch 600 gives 780; dragging right of the start
            // would exceed the width, so it is capped.
            slideOffset = (int)(viewWidth - startX + touchPoint.x);
            if(slideOffset > viewWidth){
                slideOffset = viewWidth;
            }
            srcRect.left = viewWidth - slideOffset;
            dstRect.right = slideOffset;
            canvas.drawBitmap(nextPage, 0, 0, null);
            canvas.drawBitmap(currentPage, srcRect, dstRect, null);
            drawShadow(slideOffset, canvas);
        }else{
            // For pre the right touch.x pixels of the next page slide in from the left over the
            // current page.
            srcRect.left = (int)(viewWidth - touchPoint.x);
            dstRect.right = (int)touchPoint.x;
            canvas.drawBitmap(currentPage, 0, 0, null);
            canvas.drawBitmap(nextPage, srcRect, dstRect, null);
            drawShadow((int)touchPoint.x, canvas);
        }
    }

    @Override
    public void drawStatic(Canvas canvas){
        if(isCancelled())
            canvas.drawBitmap(currentPage, 0, 0, null);
        else
            canvas.drawBitmap(nextPage, 0, 0, null);
    }

    public void drawShadow(int slideOffset, Canvas canvas){
        shadow.setBounds(slideOffset, 0, slideOffset + 30, viewHeight);
        // Alpha follows the offset and caps at 100 of 255, so the 30 wide shadow fades in over the
        // first 100 pixels.
        int alpha = slideOffset > 100 ? 100 : slideOffset;
        shadow.setAlpha(alpha);
        shadow.draw(canvas);
    }

    @Override
    public void startAnimation(Scroller scroller){
        int dx;
        if(getDirection().equals(Direction.next)){
            // Each dx brings drawFrame to an end state: a cancelled next returns x to startX so
            // slideOffset is the full width again, a completed next reaches startX - viewWidth so
            // slideOffset is 0, and pre ends at 0 or viewWidth.
            if(isCancelled()){
                int slideOffset = (int)(viewWidth - startX + touchPoint.x) ;
                if(slideOffset > viewWidth)
                    slideOffset = viewWidth;
                dx = viewWidth - slideOffset;
            }else{
                dx = (int)(-(touchPoint.x + (viewWidth - startX)));
            }
        }else{
            if(isCancelled()){
                dx = (int)(-touchPoint.x);
            }else{
                dx = (int)(viewWidth - touchPoint.x);
            }
        }

        // Duration scales with the distance in integer arithmetic: 250 * 780 / 1080 gives 180 for
        // a 780 pixel scroll.
        int duration = animationDuration * Math.abs(dx) / viewWidth;
        Log.e("duration", "" + duration);
        scroller.startScroll((int)touchPoint.x, 0, dx, 0, duration);
    }
}
