/*
 * Gson target for one comment: the writer and their level, the novel with three cover sizes, any
 * gift attached, reply and like counts, and attached files. Each @SerializedName gives the JSON
 * key. author and message have no annotation, so they are read under their own names.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Comment {
	
	@SerializedName(value = "id")
	public String commentId; //评论id

	@SerializedName(value = "userid")
	public String userId;
	
	@SerializedName(value = "usertype")
	public String userType;
	
	@SerializedName(value = "nickname")
	public String nickName; //昵称

	@SerializedName(value = "icon")
	public String userIcon; //用户头像

	@SerializedName(value = "novelid")
	public String novelId; //小说id

	@SerializedName(value = "novelname")
	public String novelName;//小说名称

	@SerializedName(value = "small_cover")
	public String smallCover; //封面图

	@SerializedName(value = "large_cover")
	public String largeCover;

	@SerializedName(value = "thumb_cover")
	public String thumbCover;
	
	@SerializedName(value = "levelinfo")
	public LevelInfo levelInfo; // 等级信息
	
	/**
	 * Parsed as int, unlike the other counts here, which are kept as text.
	 */
	@SerializedName(value = "props_count")
	public int propsCount; //礼物个数

	@SerializedName(value = "props_icon")
	public String propsIcon; //礼物图标

	@SerializedName(value = "props_name")
	public String propsName; //礼物名称
	
	@SerializedName(value = "reply_count")
	public String replyCount; //回复数量

	@SerializedName(value = "good_status")
	public String goodStatus; //点赞状态
	
	@SerializedName(value = "good_count")
	public String goodCount; //点赞数量
	
	@SerializedName(value = "addtime")
	public String addTime; //添加时间 

	public String author;
	

	public String message; //备注
	
	/**
	 * The empty list stays when "fileinfo" is missing from the JSON.
	 */
	@SerializedName(value = "fileinfo")
	public List<FileInfo> fileInfo = new ArrayList<FileInfo>(); //文件信息

}
