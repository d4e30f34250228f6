/*
 * Gson target for a user profile from an external service, plus error_code and error for a failed
 * reply.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class ThirdUser {

	@SerializedName(value = "id")
	public String userId;

	@SerializedName(value = "screen_name")
	public String nickName;

	@SerializedName(value = "profile_image_url")
	public String userIcon;

	@SerializedName(value = "idstr")
	public String userIdStr;
	
	@SerializedName(value = "error_code")
	public String errorCode;
	
	public String error;
}
