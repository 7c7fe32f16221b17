/*
 * Read-only totals record: money and table each come with a matching URL field, plus a service
 * string, all stored as strings.
 */
package com.fenvizo.ddpzforb.entity;

public class EOrderTotal {
	private String money;
	private String table;
	private String money_url;
	private String table_url;
	private String service;

	public String getMoney() {
		return money;
	}

	public String getTable() {
		return table;
	}
	public String getMoney_url() {
		return money_url;
	}
	public String getTable_url() {
		return table_url;
	}
	
	public String getService() {
		return service;
	}
}
