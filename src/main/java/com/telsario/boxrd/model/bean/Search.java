package com.telsario.boxrd.model.bean;

import com.a.BaseEntity;

/**
 * Fields carry no column or JSON annotations.
 */
@SuppressWarnings("serial")
public class Search extends BaseEntity {
	public String userId;
	public String name;
	public String icon;
}
