/*
 * Logged-in user record that MApplication deserializes with Gson from the stored "loginbody" JSON,
 * so the field names double as JSON keys; role is the only int field.
 */
package com.fenvizo.ddpzforb.entity;

public class ELoginBody {
	private String kid;
	private String merchant_name;
	private int role;
	private String nick_name;
	private String service;
	private String icon;
	
	public String getService() {
		return service;
	}
	
	public String getIcon() {
		return icon;
	}

	public String getKid() {
		return kid;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public int getRole() {
		return role;
	}

	public String getNick_name() {
		return nick_name;
	}
	
}
