/*
 * Parcelable table entry of three strings: number, description and people count, with the count
 * kept as a string.
 */
package com.fenvizo.ddpzforb.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ETable implements Parcelable {
	private String table_no;
	private String table_desc;
	private String table_people;
	/**
	 * Named TableCREATOR rather than CREATOR, so it must be passed explicitly to typed-list reads;
	 * a reflective lookup by the standard field name finds nothing.
	 */
	public static final Creator<ETable> TableCREATOR=new Creator<ETable>() {
		
		@Override
		public ETable[] newArray(int size) {
			return new ETable[size];
		}
		
		@Override
		public ETable createFromParcel(Parcel in) {
			return new ETable(in);
		}
	};
	public String getTable_no() {
		return table_no;
	}
	public String getTable_desc() {
		return table_desc;
	}
	public String getTable_people() {
		return table_people;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(table_no);
		dest.writeString(table_desc);
		dest.writeString(table_people);
	}
	
	/**
	 * Reads in the order writeToParcel writes: table_no, table_desc, then table_people.
	 */
	public ETable(Parcel in){
		table_no=in.readString();
		table_desc=in.readString();
		table_people=in.readString();
	}
}
