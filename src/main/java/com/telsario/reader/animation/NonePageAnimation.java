/*
 * Page change with no motion: both drawing methods paint a whole bitmap at the origin, and the
 * start and touch points set through the base class never affect what is drawn.
 */
package com.telsario.reader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * No transition. drawFrame and drawStatic show the same bitmap, chosen by isCancelled.
 */
public class NonePageAnimation extends PageAnimation{

    public NonePageAnimation(Bitmap currentPage, Bitmap nextPage, int viewWidth, int viewHeight){
        super(currentPage, nextPage, viewWidth, viewHeight);
    }

    @Override
    public void drawFrame(Canvas canvas){
        if(isCancelled())
            canvas.drawBitmap(currentPage, 0, 0, null);
        else
            canvas.drawBitmap(nextPage, 0, 0, null);
    }

    @Override
    public void drawStatic(Canvas canvas){
        if(isCancelled())
            canvas.drawBitmap(currentPage, 0, 0, null);
        else
            canvas.drawBitmap(nextPage, 0, 0, null);
    }

    /**
     * The Scroller is left untouched, so no scroll is started and no intermediate frames come from
     * this class.
     */
    @Override
    public void startAnimation(Scroller scroller) {

    }

}
