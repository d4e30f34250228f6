package com.telsario.reader.util;

import com.telsario.reader.base.PageListener;

public class ReadModeHelper {

    public static void applyNightMode(PageListener listener) {
        // Night mode calls onPrevPage; any other mode calls onNextPage.
        if (ReadModeHelper.isNightMode()) {
            listener.onPrevPage();
        } else {
            listener.onNextPage();
        }
    }

    public static boolean isNightMode() {
        return ReadConfig.getInstance().isNightMode();
    }
}
