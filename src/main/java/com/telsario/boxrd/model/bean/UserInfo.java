/*
 * Gson target for a user profile: account, personal details, balance, social counts, level and
 * membership fields. The "" and 0 defaults stay when a key is absent, and userId starts as "0".
 * openId, token, platForm, unionId and lastLoginType carry no key annotation, so they are filled
 * by code or by same-named keys. lastLoginType starts as the ordinary login type. UserLocal copies
 * part of these fields to and from the local database.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 用户信息
 * 
 */
public class UserInfo {

	/**
	 * 普通用户登录
	 */
	public final static String COMMOMLOGIN_TYPE = "0";// 普通

	/**
	 * 第三方登录
	 */
	public final static String THIRDLOGIN_TYPE = "1";// 第三方

	/**
	 * 用户Id
	 */
	@SerializedName(value = "id")
	public String userId = "0";

	/**
	 * 手机号码（用户名）
	 */
	@SerializedName(value = "username")
	public String userName = "";

	/**
	 * 用户头像icon
	 */
	@SerializedName(value = "icon")
	public String userIcon = "";

	/**
	 * 用户昵称
	 */
	@SerializedName(value = "nickname")
	public String nickName = "";

	/**
	 * 用户性别
	 */
	@SerializedName(value = "sex")
	public String userSex = "";

	/**
	 * 手机
	 */
	@SerializedName(value = "phone")
	public String userPhone = "";

	/**
	 * 书豆
	 */
	@SerializedName(value = "fee")
	public int userFee = 0;

	/**
	 * 个人简介
	 */
	@SerializedName(value = "introduce")
	public String userIntroduce = "";

	/**
	 * 所在城市
	 */
	@SerializedName(value = "city")
	public String userCity = "";

	/**
	 * 上次登录时间
	 */
	@SerializedName(value = "recentlogintime")
	public String recentLoginTime = "";

	/**
	 * 添加时间
	 */
	@SerializedName(value = "addtime")
	public String addTime = "";

	/**
	 * 粉丝数
	 */
	@SerializedName(value = "fans_count")
	public int fansCount = 0;

	/**
	 * 关注数
	 */
	@SerializedName(value = "follower_count")
	public int followerCount = 0;

	/**
	 * 评论数
	 */
	@SerializedName(value = "comment_count")
	public int commentCount = 0;

	/**
	 * 阅读数
	 */
	@SerializedName(value = "readed_count")
	public int readedCount = 0;

	/**
	 * 微信Openid/微博uid
	 */
	public String openId = "";

	/**
	 * 微信token
	 */
	public String token = "";

	/**
	 * 平台
	 */
	public String platForm = "";

	/**
	 * 微信unionId
	 */
	public String unionId = "";

	/**
	 * 粉丝状态
	 */
	@SerializedName(value = "follower_status")
	public String followerStatus;

	/* 用户类别 **/
	@SerializedName(value = "usertype")
	public String userType;

	/**
	 * Read from the key pgeendtime. Unlike most fields here, pgeEndTime, vipName and vipStatus
	 * have no default and stay null when absent.
	 */
	@SerializedName(value = "pgeendtime")
	public String pgeEndTime;

	@SerializedName(value = "spname")
	public String vipName;

	/**
	 * Read from the key "sp", the same key MoneyData reads.
	 */
	@SerializedName(value = "sp")
	public String vipStatus;

	/**
	 * 用户的等级信息
	 */
	@SerializedName(value = "levelinfo")
	public LevelInfo levelInfo;

	/**
	 * 上次登录类型
	 */
	public String lastLoginType = COMMOMLOGIN_TYPE;

}
