// Stand-in for the missing core of the payment plugin: only the members this app calls; every payment answers unpaid.
package com.bramelio.plugin.manager.builder;

import com.bramelio.plugin.constant.service.ServiceCode;

public class RequestBuilder {
    private static final RequestBuilder INSTANCE = new RequestBuilder();

    public static RequestBuilder getInstance() {
        return INSTANCE;
    }

    public String buildQueryRequest(String mhtNo, String serviceNo) {
        return "funcode=" + ServiceCode.QUERY_SK001_RESULT.getCode() + "&mhtNo=" + mhtNo + "&serviceNo=" + serviceNo;
    }

    public String buildVoucherRequest(String mhtNo, String serviceNo, String mhtInfo, String mhtToken) {
        return "funcode=" + ServiceCode.VOUCHER_GET.getCode() + "&mhtNo=" + mhtNo + "&serviceNo=" + serviceNo
                + "&mhtInfo=" + mhtInfo + "&mhtToken=" + mhtToken;
    }
}
