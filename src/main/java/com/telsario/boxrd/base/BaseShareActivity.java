package com.telsario.boxrd.base;

/**
 * 分享的的基类
 */

public abstract class BaseShareActivity extends BaseActivity {

}
