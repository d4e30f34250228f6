/*
 * Gson target for an unread total and an icon, defaulting to 0 and empty text.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class UnReadCount {
	
	@SerializedName(value = "unreadcount")
	public int totalCount = 0;
	
	@SerializedName(value = "icon")
	public String userIcon = "";
}
