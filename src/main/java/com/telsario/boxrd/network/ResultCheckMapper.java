/*
 * Checks a status-only response: it returns true for retCode "1" and otherwise throws
 * ApiException, using code "9999" when the body or its result is missing.
 */
package com.telsario.boxrd.network;

import io.reactivex.functions.Function;

import com.telsario.boxrd.model.bean.gsonData.ResultData;

public class ResultCheckMapper implements Function<ResultData, Boolean> {

    @Override
    public Boolean apply(ResultData resultData) throws Exception {
        if (resultData == null || resultData.result == null) {
            throw new ApiException("9999", "网络错误");
        }
        if (!"1".equals(resultData.result.getRetCode())) {
            throw new ApiException(resultData.result.getRetCode(), resultData.result.getRetMsg());
        }
        return true;
    }
}
