/*
 * Shared screen width and height in pixels, written by DisplayUtils.updateScreenSize and zero
 * until then.
 */
package com.telsario.reader.util;

public class ScreenSize {
    public static int width;
    public static int height;
}
