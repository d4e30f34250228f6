/*
 * Sugar ORM record storing one row of userId, name and icon.
 */
package com.telsario.boxrd.model.bean;

import com.orm.SugarRecord;

@SuppressWarnings("serial")
public class Search extends SugarRecord {
	public String userId;
	public String name;
	public String icon;
}
