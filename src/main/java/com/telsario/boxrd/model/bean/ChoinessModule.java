/*
 * Groups a named module with its type, class id, recommended books and adverts; both lists start
 * empty rather than null.
 */
package com.telsario.boxrd.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品界面模块
 *
 */
public class ChoinessModule {
	
	public String name;
	
	public int type;

	public String classId;

	public List<RecommendBooks> recommendList = new ArrayList<RecommendBooks>();
	
	public List<Adverts> adList = new ArrayList<Adverts>();
	
}
