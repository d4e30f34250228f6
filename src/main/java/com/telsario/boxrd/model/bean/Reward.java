/*
 * Gson target for one reward entry. levelinfo starts as an empty LevelInfo, so it is not null when
 * the JSON omits it.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 打赏信息
 *
 */
public class Reward {
	
	@SerializedName(value = "userid")
	public String userId;
	
	@SerializedName(value = "nickname")
	public String nickName;
	
	public String icon;

	public String fee; //打赏数量
	
	public String introduce; //用户简介
	
	@SerializedName(value = "consumefee")
	public String consumeFee; //花费数量
	
	public LevelInfo levelinfo = new LevelInfo(); //等级信息
	
}
