package com.telsario.reader.base;

/**
 * Applies the reader's skin, one method per mode.
 */
public interface SkinListener {
    /**
     * 夜间皮肤
     */
    void applyNightSkin();

    /**
     * 日间皮肤
     */
    void applyDaySkin();
}
