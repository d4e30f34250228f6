// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.constant.result;

public enum RespCode {
    CALL_MHT_SUCCESS("00"), CALL_MHT_FAIL("01"), CALL_MHT_CANCEL("02"), CALL_MHT_UNKNOWN("03");

    private final String code;

    RespCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
