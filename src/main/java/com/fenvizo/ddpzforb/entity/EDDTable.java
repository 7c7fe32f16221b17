/*
 * Read-only record keyed by confirm_id, with date, time, descriptions and two timestamps.
 * can_confirm and state are strings here, unlike the int fields of the same names in EOrder, so
 * comparisons must use string values.
 */
package com.fenvizo.ddpzforb.entity;

public class EDDTable {
	private String confirm_id;
	private String date;
	private String time;
	private String type;
	private String can_confirm;
	private String state;
	private String desc;
	private String table_desc;
	private String inform_time;
	private String confirm_time;
	
	public String getConfirm_id() {
		return confirm_id;
	}
	public String getDate() {
		return date;
	}
	public String getTime() {
		return time;
	}
	public String getType() {
		return type;
	}
	public String getCan_confirm() {
		return can_confirm;
	}
	public String getState() {
		return state;
	}
	public String getDesc() {
		return desc;
	}
	public String getTable_desc() {
		return table_desc;
	}
	public String getInform_time() {
		return inform_time;
	}
	public String getConfirm_time() {
		return confirm_time;
	}
}
