/*
 * Base64-encodes bytes into a single unbroken line with Android's Base64, keeping the padding.
 */
package com.telsario.boxrd.utils;

import android.util.Base64;

public class EncodeUtils {

    /** Base64 without line breaks. */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
