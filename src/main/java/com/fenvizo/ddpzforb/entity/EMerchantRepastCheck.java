/*
 * Parcelable check-in record holding the merchant and table names, date, time, an int people
 * count, a scan time and a list of ETable entries, written and read in that fixed order.
 */
package com.fenvizo.ddpzforb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EMerchantRepastCheck implements Parcelable {
	
	private String merchant_name;
	private String table_name;
	private String date;
	private String time;
	private int people;
	private String scan_time;
	/**
	 * Initialized here so that the Parcel constructor has a list to fill; readTypedList fills the
	 * list it is given rather than returning a new one.
	 */
	private List<ETable> tables=new ArrayList<ETable>();
	public static final Creator<EMerchantRepastCheck> CREATOR=new Creator<EMerchantRepastCheck>() {
		
		@Override
		public EMerchantRepastCheck[] newArray(int size) {
			return new EMerchantRepastCheck[size];
		}
		
		@Override
		public EMerchantRepastCheck createFromParcel(Parcel in) {
			return new EMerchantRepastCheck(in);
		}
	};
	public String getScan_time() {
		return scan_time;
	}
	public List<ETable> getTables() {
		return tables;
	}
	
	public EMerchantRepastCheck(Parcel in){
		merchant_name=in.readString();
		table_name=in.readString();
		date=in.readString();
		time=in.readString();
		// people is the only int field; this readInt must pair with the writeInt below, or every
		// later field shifts.
		people=in.readInt();
		scan_time=in.readString();
		// Passes ETable.TableCREATOR because ETable names its creator differently. The framework's
		// reflective lookup expects a field called CREATOR, so ETable can be read only where its
		// creator is passed explicitly, as here.
		in.readTypedList(tables, ETable.TableCREATOR);
	}

	public static Creator<EMerchantRepastCheck> getCreator() {
		return CREATOR;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getTable_name() {
		return table_name;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public int getPeople() {
		return people;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(merchant_name);
		dest.writeString(table_name);
		dest.writeString(date);
		dest.writeString(time);
		dest.writeInt(people);
		dest.writeString(scan_time);
		dest.writeTypedList(tables);
	}
}
