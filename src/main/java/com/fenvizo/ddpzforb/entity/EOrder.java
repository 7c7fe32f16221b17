/*
 * Order record with a string id, date, time and description, plus int counts and flags.
 * setCanConfirm is the only setter, so can_confirm is the only value callers can change after
 * creation.
 */
package com.fenvizo.ddpzforb.entity;

public class EOrder {
	private String confirm_id;
	private String date;
	private String time;
	private int general;
	private int business;
	private String desc;
	private int can_confirm;
	private int state;

	public void setCanConfirm(int can){
		can_confirm = can;
	}
	
	public String getConfirmId(){
		return confirm_id;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public int getGeneral() {
		return general;
	}

	public int getBusiness() {
		return business;
	}

	public int getCanConfirm() {
		return can_confirm;
	}

	public int getState() {
		return state;
	}

	public String getDesc() {
		return desc;
	}

}
