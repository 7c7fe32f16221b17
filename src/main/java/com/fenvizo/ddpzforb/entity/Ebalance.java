/*
 * Balance record for a date range, with a money string and an int state; setState is the only
 * setter, so state is the only field that changes after creation.
 */
package com.fenvizo.ddpzforb.entity;

public class Ebalance {
	private String balance_id;
	private String start_date;
	private String end_date;
	private String money;
	private int state;
	private String desc;

	public String getDesc() {
		return desc;
	}

	public String getBalance_id() {
		return balance_id;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getMoney() {
		return money;
	}

	public int getState() {
		return state;
	}

	public void setState(int state){
		this.state = state;
	}
}
