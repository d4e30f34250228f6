/*
 * Gift item that Gson reads from JSON and that passes between Android components as a Parcelable.
 * isChecked has no key annotation and travels in the parcel with the four strings.
 */
package com.telsario.boxrd.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Prop implements Parcelable{
	
	public boolean isChecked;

	@SerializedName(value = "id")
	public String propId;

	@SerializedName(value = "name")
	public String propName;

	@SerializedName(value = "fee")
	public String propFee;

	@SerializedName(value = "brief")
	public String propBrief;

	/**
	 * Reads in exactly the order writeToParcel writes: four strings, then one byte in which any
	 * nonzero value means checked.
	 */
	protected Prop(Parcel in) {
		propId = in.readString();
		propName = in.readString();
		propFee = in.readString();
		propBrief = in.readString();
		isChecked = in.readByte() != 0;
	}

	public static final Creator<Prop> CREATOR = new Creator<Prop>() {
		@Override
		public Prop createFromParcel(Parcel in) {
			return new Prop(in);
		}

		@Override
		public Prop[] newArray(int size) {
			return new Prop[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * Any change to this order or count needs the same change in the Parcel constructor.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(propId);
		dest.writeString(propName);
		dest.writeString(propFee);
		dest.writeString(propBrief);
		dest.writeByte((byte) (isChecked ? 1 : 0));
	}
}
