/*
 * Gson target for a level; level is read under its own name and keeps 0 when the key is absent.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class LevelInfo {
	
	@SerializedName(value = "levelname")
	public String levelName; //等级名称
	
	public int level = 0; //等级
	
	@SerializedName(value = "levelicon")
	public String levelIcon; //等级图标
}
