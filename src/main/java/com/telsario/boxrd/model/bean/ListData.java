/*
 * Generic page wrapper for list replies: paging counters, a few context ids, and the items under
 * the key "item". pageIndex starts at 1 when its key is missing. Gson fills list with T objects
 * only when given the full parameterized type.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListData<T> {

	@SerializedName(value = "count")
	public int count;

	@SerializedName(value = "totalcount")
	public int totalCount;

	@SerializedName(value = "pageindex")
	public int pageIndex = 1;

	@SerializedName(value = "pagecount")
	public int pageCount;

	@SerializedName(value = "rewardfee")
	public String rewardFee;

	@SerializedName(value = "classid")
	public String classId;

	@SerializedName(value = "recclassid")
	public String recclassId;

	@SerializedName(value = "novelid")
	public String novelId;

	@SerializedName(value = "item")
	public List<T> list;

}
