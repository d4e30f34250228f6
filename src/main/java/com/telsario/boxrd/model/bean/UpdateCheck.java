package com.telsario.boxrd.model.bean;

import com.a.BaseEntity;
import com.google.a.a.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UpdateCheck extends BaseEntity implements Serializable{
	
	/**
	 * No annotation, so the JSON key is the field name userId.
	 */
	public String userId;
	@SerializedName(value="novelid")
	public String novelId;
	@SerializedName(value="updatecount")
	public String updateCount;

}
