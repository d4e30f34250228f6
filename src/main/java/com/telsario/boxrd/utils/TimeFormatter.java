/*
 * Formats epoch milliseconds as a date-time string in the device's default time zone.
 */
package com.telsario.boxrd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /** e.g. "2018-05-01 08:30:00". */
    public static String format(long millis) {
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public static String formatTime(long millis) {
        return format(millis);
    }
}
