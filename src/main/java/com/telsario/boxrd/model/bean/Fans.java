/*
 * Gson target for one user in a fans list: ids, names, icon, introduction and state. Each is
 * mapped from its lowercase JSON key and kept as text.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class Fans {
	@SerializedName(value = "userid")
	public String userId;

	@SerializedName(value = "username")
	public String userName;

	@SerializedName(value = "nickname")
	public String nickName;
	
	@SerializedName(value = "icon")
	public String userIcon;
	
	@SerializedName(value = "introduce")
	public String userIntroduce;
	
	@SerializedName(value = "state")
	public String userState;
}
