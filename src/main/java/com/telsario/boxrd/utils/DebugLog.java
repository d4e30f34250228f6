/*
 * Formats a message with String.format and logs it at debug level under the tag DebugLog.
 */
package com.telsario.boxrd.utils;

import android.util.Log;

public class DebugLog {

    public static void logDebug(String format, Object... args) {
        Log.d("DebugLog", String.format(format, args));
    }
}
