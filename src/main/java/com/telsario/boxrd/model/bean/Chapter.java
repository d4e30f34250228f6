/*
 * Holds one chapter read from JSON by Gson, with each @SerializedName giving the JSON key.
 * readPath, content and the links to neighbouring chapters are filled elsewhere. toReadChapter
 * hands the chapter on to the reader as a ReadChapter.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;
import com.telsario.reader.model.ReadChapter;

import java.io.Serializable;

/**
 * 文章章节
 *
 */
public class Chapter implements Serializable{
	
	public static String BOOKCOVERCODE = "-1";//书封面代码

	@SerializedName(value = "id")
	public String chapterId;// 章节id

	@SerializedName(value = "novelid")
	public String novelId; //小说Id

	@SerializedName(value = "chapter_name")
	public String chapterName; // 章节名称
	
	@SerializedName(value = "chapter_code")
	public String chapterCode;// 章节序号
	
	@SerializedName(value = "volume_name")
	public String volumeName; // 卷名
	
	@SerializedName(value = "addtime")
	public String addTime; // 添加时间

	@SerializedName(value = "wordsize")
	public String wordSize;// 字数
	
	@SerializedName(value = "fchapterid")
	public String fChapterId;// 父章节ID
	
	@SerializedName(value = "isread")
	public String isRead;// 是否已阅

	@SerializedName(value = "isfree")
	public String isFree;// 是否免费
	
	@SerializedName(value = "fee")
	public String fee; // 费用
	
	public String readPath; //阅读路径
	
	/**
	 * Since Chapter is Serializable, Java serialization of a chapter also writes whatever chapters
	 * these links point to.
	 */
	public Chapter preChapter;
	public Chapter nextChapter;

	public String content; //内容

	/**
	 * Copies nine fields, with content passed as the same reference. volumeName, addTime,
	 * wordSize, fChapterId and the neighbour links are not carried over.
	 */
	public ReadChapter toReadChapter(){
		ReadChapter chapter = new ReadChapter();
		
		chapter.setChapterId(chapterId);
		chapter.setChapterName(chapterName);
		chapter.setChapterCode(chapterCode);
		chapter.setIsFree(isFree);
		chapter.setIsRead(isRead);
		chapter.setFee(fee);
		chapter.setNovelId(novelId);
		chapter.setReadPath(readPath);
		chapter.setContent(content);
		
		return chapter;
	}

	/**
	 * True only for the exact lowercase text "yes"; null or any other value gives false.
	 */
	public boolean isRead() {
		return "yes".equals(isRead);
	}

}
