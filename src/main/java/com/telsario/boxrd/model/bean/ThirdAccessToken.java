package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class ThirdAccessToken {

	@SerializedName(value = "access_token")
	public String accessToken;

	/**
	 * Kept as a string, not a number.
	 */
	@SerializedName(value = "expires_in")
	public String expiresIn;

	@SerializedName(value = "refresh_token")
	public String refreshToken;

	@SerializedName(value = "openid")
	public String openId;

	public String scope;

	@SerializedName(value = "unionid")
	public String unionId;
	
	@SerializedName(value = "errcode")
	public String errCode;

	/**
	 * The key is "errmsg" like the code key "errcode"; "errMsg" in camel case is also read.
	 */
	@SerializedName(value = "errmsg", alternate = {"errMsg"})
	public String errmsg;

}
