package com.telsario.boxrd.ui.mine.paytype.alipay;

/**
 * Alipay's answer to a payment, delivered on the paying worker thread.
 */
public interface AlipayCallback {
    void onResult(String resultStatus, String memo);
}
