/*
 * Keeps a user's profile in the local Sugar ORM database and converts it to and from UserInfo.
 * setValue and toUser copy the same nineteen fields in each direction. userPhone, followerStatus,
 * userType, pgeEndTime, vipName, vipStatus and levelInfo are not stored, so a UserInfo rebuilt by
 * toUser has them at their UserInfo defaults.
 */
package com.telsario.boxrd.model.bean;

import com.orm.SugarRecord;

/**
 * 本地用户信息
 * 
 */
public class UserLocal extends SugarRecord {

	/**
	 * 用户Id
	 */
	public String userId;

	/**
	 * 手机号码（用户名）
	 */
	public String username;

	/**
	 * 用户头像icon
	 */
	public String userIcon;

	/**
	 * 用户昵称
	 */
	public String nickName;

	/**
	 * 用户性别
	 */
	public String userSex;

	/**
	 * 书豆
	 */
	public int userFee;

	/**
	 * 个人简介
	 */
	public String userIntroduce;

	/**
	 * 所在城市
	 */
	public String userCity;

	/**
	 * 上次登录时间
	 */
	public String recentLoginTime;

	/**
	 * 添加时间
	 */
	public String addTime;

	/**
	 * 粉丝数
	 */
	public int fansCount;

	/**
	 * 关注数
	 */
	public int followerCount;

	/**
	 * 评论数
	 */
	public int commentCount;

	/**
	 * 阅读数
	 */
	public int readedCount;

	/**
	 * 微信Openid/微博uid
	 */
	public String openId;

	/**
	 * 微信token
	 */
	public String token;

	/**
	 * 平台
	 */
	public String platForm;

	/**
	 * Holds the login type copied from UserInfo, which defaults it to the ordinary login code.
	 */
	public String lastLoginType;

	/**
	 * 微信unionId
	 */
	public String unionId;

	/**
	 * Empty constructor that Sugar ORM uses when loading rows.
	 */
	public UserLocal() {
	}

	/**
	 * A null user leaves every field null or 0 instead of throwing.
	 */
	public UserLocal(UserInfo user) {
		if (user != null) {
			setValue(user);
		}
	}

	/**
	 * 将 User 的属性 值赋与本地实体类
	 */
	public void setValue(UserInfo user) {
		// Dereferences user without a check, so user must not be null.
		this.userId = user.userId;
		this.username = user.userName;
		this.userIcon = user.userIcon;
		this.nickName = user.nickName;
		this.userSex = user.userSex;
		this.userFee = user.userFee;
		this.userIntroduce = user.userIntroduce;
		this.userCity = user.userCity;
		this.recentLoginTime = user.recentLoginTime;
		this.addTime = user.addTime;
		this.fansCount = user.fansCount;
		this.followerCount = user.followerCount;
		this.commentCount = user.commentCount;
		this.readedCount = user.readedCount;
		this.openId = user.openId;
		this.token = user.token;
		this.platForm = user.platForm;
		this.lastLoginType = user.lastLoginType;
		this.unionId = user.unionId;
	}

	/**
	 * 将本地用户转换为用户信息
	 */
	public UserInfo toUser() {
		// Returns a new UserInfo on each call. Any string field left null here, as after the empty
		// constructor, comes out null rather than as UserInfo's "" default.
		UserInfo user = new UserInfo();
		user.userId = this.userId;
		user.userName = this.username;
		user.userIcon = this.userIcon;
		user.nickName = this.nickName;
		user.userSex = this.userSex;
		user.userFee = this.userFee;
		user.userIntroduce = this.userIntroduce;
		user.userCity = this.userCity;
		user.recentLoginTime = this.recentLoginTime;
		user.addTime = this.addTime;
		user.fansCount = this.fansCount;
		user.followerCount = this.followerCount;
		user.commentCount = this.commentCount;
		user.readedCount = this.readedCount;
		user.openId = this.openId;
		user.token = this.token;
		user.platForm = this.platForm;
		user.lastLoginType = this.lastLoginType;
		user.unionId = this.unionId;
		return user;
	}
}
