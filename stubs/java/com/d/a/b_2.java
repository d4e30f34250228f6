package com.d.a;

import android.content.Context;

/**
 * Stand-in for the unnamed analytics hook the app calls on every screen: b on resume, a on pause.
 * It records nothing.
 */
public class b_2 {

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }
}
