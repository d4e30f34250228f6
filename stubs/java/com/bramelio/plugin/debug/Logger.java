// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.debug;

import android.util.Log;

import com.bramelio.plugin.debug.arrays.ObjectFormatter;

public class Logger {
    public static void log(Object message) {
        Log.d("BramelioPlugin", ObjectFormatter.format(message));
    }
}
