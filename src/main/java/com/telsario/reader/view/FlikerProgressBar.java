package com.telsario.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A labelled bar that fills with a download's progress (0 to 100), full once the file is there. It
 * stops when it reaches 100; its selected state marks the font in use.
 */
public class FlikerProgressBar extends TextView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private boolean stopped = true;

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.argb(0x55, 0xD1, 0xB0, 0x70));
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, 100);
        if (this.progress == 100) {
            stopped = true;
        }
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFinished() {
        return progress >= 100;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStop(boolean stop) {
        stopped = stop;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
