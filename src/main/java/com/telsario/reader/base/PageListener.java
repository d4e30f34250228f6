package com.telsario.reader.base;

/**
 * Callback pair for page turns, one method per direction.
 */
public interface PageListener {
    /**
     * 上一页
     */
    void onPrevPage();

    /**
     * 下一页
     */
    void onNextPage();
}
