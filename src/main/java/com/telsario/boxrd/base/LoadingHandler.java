package com.telsario.boxrd.base;

/**
 * 加载处理接口
 *
 */

public interface LoadingHandler {

    /**
     * show 菊花
     */
    void show();

    /**
     * dismiss 菊花
     */
    void dismiss();

}
