/*
 * Gson target for one notification: its id, the novel, when it was added, its func_type, a related
 * comment id, a read flag kept as text, and the sender's icon, nickname and message.
 */
package com.telsario.boxrd.model.bean;

import com.google.gson.annotations.SerializedName;

public class RemindInfo {

	public String id;

	@SerializedName(value = "novel_id")
	public String novelId;

	@SerializedName(value = "novel_name")
	public String novelName;

	@SerializedName(value = "addtime")
	public String addTime;

	@SerializedName(value = "func_type")
	public String funcType;

	@SerializedName(value = "commentid")
	public String commentId;

	@SerializedName(value = "isread")
	public String isRead;

	public String icon;

	@SerializedName(value = "nickname")
	public String nickName;

	public String message;
}
