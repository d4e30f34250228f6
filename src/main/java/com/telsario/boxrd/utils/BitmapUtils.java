/*
 * Wraps a blocking download and decode of one image URL in a Flowable, so the work runs on
 * whatever scheduler the subscriber chooses and any failure arrives as onError.
 */
package com.telsario.boxrd.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

public class BitmapUtils {

    /** Downloads and decodes the image at url; fails for an empty url or an unreadable image. */
    public static Flowable<Bitmap> loadBitmap(final String url) {
        return Flowable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // An empty or malformed url makes the URL constructor throw. Try-with-resources
                // closes the stream whether or not decoding succeeds.
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null when the bytes are not an image, and throwing here
                    // turns that into an error signal.
                    if (bitmap == null) {
                        throw new IOException("no image at " + url);
                    }
                    return bitmap;
                }
            }
        });
    }
}
