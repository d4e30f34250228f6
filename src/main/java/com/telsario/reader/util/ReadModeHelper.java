package com.telsario.reader.util;

import com.telsario.reader.base.SkinListener;

public class ReadModeHelper {

    public static void applyNightMode(SkinListener listener) {
        // Night mode applies the night skin; any other mode the day skin.
        if (ReadModeHelper.isNightMode()) {
            listener.applyNightSkin();
        } else {
            listener.applyDaySkin();
        }
    }

    public static boolean isNightMode() {
        return ReadConfig.getInstance().isNightMode();
    }
}
