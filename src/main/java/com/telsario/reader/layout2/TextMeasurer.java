/*
 * Counts how many leading characters of a string fit within a pixel width.
 */
package com.telsario.reader.layout2;

import android.graphics.Paint;

public class TextMeasurer {


    /**
     * Adds each char's own measured width. A char counts only while the running total stays below
     * maxWidth, so chars 10 px wide with maxWidth 30 give 2, not 3.
     */
    private static int countFittingChars(char[] chars, float maxWidth, Paint paint) {
        int i = 0;
        float totalWidth = 0;

        for (char c : chars) {
            totalWidth += paint.measureText(String.valueOf(c));
            if (totalWidth < maxWidth) {
                i++;
            } else {
                break;
            }
        }
        return i;
    }

    public static int countFittingChars(String content, float maxWidth, Paint paint) {
        if (content == null || content.length() == 0) {
            return 0;
        }

        return countFittingChars(content.toCharArray(), maxWidth, paint);
    }

}
