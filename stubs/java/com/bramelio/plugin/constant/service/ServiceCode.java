// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.constant.service;

public enum ServiceCode {
    ALIPAYISV_SK("AS001"), ORDER_INIT("WP001"), QUERY_SK001_RESULT("SK001"), VOUCHER_GET("VG001");

    private final String code;

    ServiceCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
