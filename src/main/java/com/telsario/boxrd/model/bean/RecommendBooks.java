/*
 * Gson target for one recommended book: ids and class, title and author, three cover sizes,
 * recommendation images and texts, word counts and popularity counts. Most fields map a lowercase
 * JSON key. author, tags and hits are read under their own names.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 精品页推荐书籍
 *
 */
public class RecommendBooks {
	
	@SerializedName(value="id")
	public String recommendId; //推荐Id
	
	@SerializedName(value="classid")
	public String classId; //分类
	
	@SerializedName(value="classname")
	public String className; //分类名称
	
	@SerializedName(value="novelid")
	public String novelId; //小说ID
	
	@SerializedName(value="title")
	public String novelTitle; //小说标题
	
	@SerializedName(value="authorid")
	public String authorId; //作者ID
	
	public String author; //作者

	public String tags; //标签

	@SerializedName(value="thumb_cover")
	public String thumbCover; //缩略图

	@SerializedName(value="large_cover")
	public String largeCover; //大图

	@SerializedName(value="small_cover")
	public String smallCover; //小图
	
	@SerializedName(value="rec_cover")
	public String recCover; //推荐封面img
	
	@SerializedName(value="rec_bg")
	public String recBg; //推荐背景img

	@SerializedName(value="rec_title")
	public String recTitle; //推荐标题

	@SerializedName(value="rec_tags")
	public String recTags; //推荐封面标签
	
	@SerializedName(value="wordsize")
	public String wordSize; //字数

	@SerializedName(value="shortwordsize")
	public String shortWordSize; //简洁字数

	@SerializedName(value="rec_cornermark")
	public String recCornermark; //推荐角标
	
	@SerializedName(value="updatestatus")
	public String updateStatus; //更新状态
	
	@SerializedName(value="rec_description")
	public String recDescription; // 说明
	
	public String hits; //小说点击量

	@SerializedName(value="fav_count")
	public String favCount; //收藏量
	
	/**
	 * Unlike the other keys here, this one is camelCase, so the JSON must send exactly
	 * "commentCount".
	 */
	@SerializedName(value="commentCount")
	public String commentCount; //评论量
	
	@SerializedName(value="rewardfee")
	public String rewardFee; //打赏量
	
	/**
	 * type and resourceId carry no key annotation; they default to 1 and 0, and Gson sets them
	 * only when the JSON has keys with those same names.
	 */
	public int type = 1; //模块类型 
	
	public int resourceId = 0; //资源id
}
