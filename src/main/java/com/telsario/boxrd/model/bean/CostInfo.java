/*
 * Gson target for one spending record: fee, time, novel name, gift name and gift count. All are
 * kept as text, the count included.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class CostInfo {
	
	@SerializedName(value = "fee")
	public String fee;
	
	@SerializedName(value = "addtime")
	public String addTime;
	
	@SerializedName(value = "novel_name")
	public String novelName;
	
	@SerializedName(value = "props_name")
	public String propName;
	
	@SerializedName(value = "props_count")
	public String propsCount;

}
