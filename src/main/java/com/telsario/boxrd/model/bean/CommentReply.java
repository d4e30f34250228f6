/*
 * Gson target for one reply to a comment. commentId ties the reply to its comment, the to- fields
 * name the reply and user being answered, and levelInfo holds the replier's level. id, nickname,
 * message and icon are read under their own names.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class CommentReply {
	
	public String id;
	
	@SerializedName(value = "commentid")
	public String commentId;
	
	@SerializedName(value = "userid")
	public String userId;
	
	public String nickname;
	
	@SerializedName(value = "toreplyid")
	public String toReplyId;
	
	@SerializedName(value = "touserid")
	public String toUserId;
	
	@SerializedName(value = "tonickname")
	public String toNickname;
	
	@SerializedName(value = "addtime")
	public String addTime;
	
	@SerializedName(value = "levelinfo")
	public LevelInfo levelInfo; // 等级信息
	
	public String message;
	
	public String icon;
	
	@SerializedName(value = "usertype")
	public String userType;

}
