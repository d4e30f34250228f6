package com.telsario.boxrd.utils.manager;

import android.graphics.Bitmap;

import com.telsario.boxrd.utils.ImageBlur;

public class BitmapBlurHelper {
    /** Blurs src in place when recycleSrc is true, otherwise blurs a mutable copy. */
    public static Bitmap blurBitmap(Bitmap src, int blurRadius, boolean recycleSrc) {
        if (blurRadius <= 1) return src;
        if (!recycleSrc) src = src.copy(src.getConfig(), true);
        ImageBlur.blurBitMap(src, blurRadius);
        return src;
    }

}
