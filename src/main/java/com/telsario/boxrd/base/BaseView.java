package com.telsario.boxrd.base;

import android.content.Context;

/**
 * 界面的基类接口
 */

public interface BaseView {

    /**
     * 显示加载菊花
     */
    void showLoading();

    /**
     * 关闭加载菊花
     */
    void hideLoading();

    /**
     * 获取上下文
     * @return
     */
    Context getViewContext();

    /**
     * The Fragment implementation returns false while detached from its activity.
     */
    boolean isAppReady();

    /**
     * 获取用户标记
     * @return
     */
    String getRequestOwner();

    /**
     * Whether the screen behind this view has gone away (finishing activity, detached fragment).
     */
    boolean isViewDetached();

}
