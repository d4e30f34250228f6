// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.constant.result;

public enum ErrorCode {
    PE002("网络连接错误"), PE004("支付失败"), PE010("支付结果未知");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
