/*
 * Gson reply for a payment order, with the ret_result object as a ResultBean and the detail object
 * as a PayOrderInfo, each behind a getter and setter.
 */
package com.telsario.boxrd.model.bean.gsonData;

import com.google.gson.annotations.SerializedName;
import com.telsario.boxrd.model.bean.PayOrderInfo;
import com.telsario.boxrd.model.bean.ResultBean;

public class OrderInfoData {


    @SerializedName("ret_result")//状态码
    private ResultBean result;
    /**
     * The accessor names drop the m prefix, and Gson goes only by the annotated key.
     */
    @SerializedName("detail")//数据信息
    private PayOrderInfo mPayOrderInfo;

    public PayOrderInfo getPayOrderInfo() {
        return mPayOrderInfo;
    }

    public void setPayOrderInfo(PayOrderInfo mPayOrderInfo) {
        this.mPayOrderInfo = mPayOrderInfo;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
