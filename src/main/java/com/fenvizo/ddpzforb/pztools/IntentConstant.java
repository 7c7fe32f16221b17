/*
 * Holds the string keys used as Intent extra names between screens. FragSMJG and FragSMJGNew read
 * the MerchantRepastCheck key to get their scan result from the host activity's Intent.
 */
package com.fenvizo.ddpzforb.pztools;

public class IntentConstant {
	
	public static final String Menus = "Menus";
	public static final String MenusJJC = "MenusJJC";
	public static final String MenusJJCZS="MenusJJCZS";
	public static final String MenusSWC = "MenusSWC";
	public static final String MenusSWCZS="MenusSWCZS";
	public static final String MenusTIME = "MenusTIME";
	public static final String MoneyURL = "MoneyURL";
	public static final String TableURL="TableURL";
	/**
	 * The value stored under this key is read with getParcelableExtra, so it must be put into the
	 * Intent as a Parcelable EMerchantRepastCheck.
	 */
	public static final String MerchantRepastCheck="MerchantRepastCheck";

}
