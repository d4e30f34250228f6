/*
 * Gson target for the lowest and highest chapter codes, both parsed as int.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class ChapterRange {
	
	@SerializedName(value = "min_chaptercode")
	public int minChaptercode;
	
	@SerializedName(value = "max_chaptercode")
	public int maxChaptercode;

}
