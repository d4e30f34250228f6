package com.telsario.boxrd.network;

import b.a.d.f;

import com.telsario.boxrd.model.bean.gsonData.ResultData;

public class ResultCheckMapper implements f<ResultData, Boolean> {

    @Override
    public Boolean a(ResultData resultData) throws Exception {
        if (resultData == null || resultData.result == null) {
            throw new ApiException("9999", "网络错误");
        }
        if (!"1".equals(resultData.result.getRetCode())) {
            throw new ApiException(resultData.result.getRetCode(), resultData.result.getRetMsg());
        }
        return true;
    }
}
