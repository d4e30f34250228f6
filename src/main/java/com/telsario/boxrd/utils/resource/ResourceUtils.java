/*
 * Resolves a string resource through the static BoxrdApplication.instance, so no Context argument
 * is needed once that field is set.
 */
package com.telsario.boxrd.utils.resource;

import com.telsario.boxrd.BoxrdApplication;

public class ResourceUtils {

    public static String getString(int resId) {
        return BoxrdApplication.instance.getString(resId);
    }
}
