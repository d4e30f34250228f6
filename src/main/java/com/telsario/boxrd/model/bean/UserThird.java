/*
 * Gson target for a profile from an external login: location, sex, openid, nickname, head image
 * address and unionid. city, sex and province are read under their own names.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class UserThird {
	
	public String city;
    public String sex;
	public String province;
	
	@SerializedName(value = "openid")
	public String openid;
	
	@SerializedName(value = "nickname")
	public String nickName;
	
	@SerializedName(value = "headimgurl")
	public String headImgurl;
	
	@SerializedName(value = "unionid")
	public String unionId;
	
}
