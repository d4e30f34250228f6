/*
 * Gson target for one recharge option: money, fee and rfee amounts, ids and text. isDefault is
 * read under its own name and starts as "0".
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoneyData implements Serializable {

	@SerializedName(value = "id")
	public String id; // 充值id

	@SerializedName(value = "money")
	public int money; // 金额

	@SerializedName(value = "fee")
	public int fee = 0; // 书豆

	@SerializedName(value = "rfee")
	public int rfee = 0; // 赠送书豆

	@SerializedName(value = "goodsid")
	public String goodSid; // 商品ID

	@SerializedName(value = "brief")
	public String brief; // 简要说明

	@SerializedName(value = "sp")
	public String sp;
	
	@SerializedName(value = "olmoney")
	public String olMoney;
	
    public String isDefault = "0";
	
	/**
	 * Returns true only when isDefault is exactly "1"; the default "0" gives false.
	 */
	public boolean isCheck(){
		return isDefault.equals("1") ? true:false;
	}

}
