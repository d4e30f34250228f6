package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 充值记录
 */
public class AddMoneyInfo {

    @SerializedName("paytypename")
    public String payTypeName; //充值方式
    @SerializedName("name")
    public String payName; //交易订单名称
    @SerializedName("money")
    public String payMoney; //金额
    @SerializedName("fee")
    public String payFee; //支付货币 代金币/扣点
    /**
     * Kept as text, so compare with "1" using equals rather than parsing. A missing key leaves it
     * null.
     */
    @SerializedName("status")
    public String payStatus; //交易状态，0 为失败， 1 为成功
    @SerializedName("addtime")
    public String addTime; //日期

}
