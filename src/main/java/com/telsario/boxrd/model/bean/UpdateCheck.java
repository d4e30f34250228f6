/*
 * Both a Sugar ORM record and a Gson target, holding userId, novelId and updateCount as text.
 * userId has no key annotation.
 */
package com.telsario.boxrd.model.bean;

import com.orm.SugarRecord;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class UpdateCheck extends SugarRecord implements Serializable{
	
	public String userId;
	@SerializedName(value="novelid")
	public String novelId;
	@SerializedName(value="updatecount")
	public String updateCount;

}
