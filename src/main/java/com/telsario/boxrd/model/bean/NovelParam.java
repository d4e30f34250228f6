/*
 * Collects the filters for a novel list and turns them into request parameters.
 */
package com.telsario.boxrd.model.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** 公共小说列表参数 */
public class NovelParam implements Serializable {

 	public String sort;

	public String classId;

	public String exceptId;

	public String authorId;

	public String feeType;

	public String wordSize;

	public String updateStatus;

	public String keyword;
	
	/**
	 * Adds an entry only for fields that TextUtils.isEmpty finds neither null nor empty, each
	 * under a capitalized key. For example, keyword "abc" with every other field null yields the
	 * single entry Keyword=abc. A HashMap is used, so entry order is not kept.
	 */
	public Map<String, String> toMap(){
		Map<String, String> map = new HashMap<String, String>();
		
		if(!TextUtils.isEmpty(wordSize)){
			map.put("WordSize", wordSize);
		}
		
		if(!TextUtils.isEmpty(authorId)){
			map.put("AuthorId", authorId);
		}
		
		if(!TextUtils.isEmpty(sort)){
			map.put("Sort", sort);
		}
		
		if(!TextUtils.isEmpty(feeType)){
			map.put("FeeType", feeType);
		}
		
		if(!TextUtils.isEmpty(updateStatus)){
			map.put("UpdateStatus", updateStatus);
		}
		
		if(!TextUtils.isEmpty(keyword)){
			map.put("Keyword", keyword);
		}
		
		if(!TextUtils.isEmpty(classId)){
			map.put("ClassId", classId);
		}
		
		if(!TextUtils.isEmpty(exceptId)){
			map.put("ExceptId", exceptId);
		}
		
		return map;
	}

}
