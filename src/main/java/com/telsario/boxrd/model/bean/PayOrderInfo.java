/*
 * Gson target for one payment order. Every field starts as "" or 0, so a key missing from the JSON
 * leaves that default; fee is parsed as int into payFee.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class PayOrderInfo {

	@SerializedName(value = "username")
	public String userName = "";
	
	@SerializedName(value = "clientid")
	public String clientId = "";
	
	@SerializedName(value = "orderid")
	public String orderId = "";
	
	
	@SerializedName(value = "addtime")
	public String addTime = "";
	
	@SerializedName(value = "fee")
	public int payFee = 0;
	
	@SerializedName(value = "status")
	public String payStatus = "";
	

}
