/*
 * Read-only record of a date, a time and two table counts; the counts are strings, so callers must
 * parse them before doing arithmetic.
 */
package com.fenvizo.ddpzforb.entity;

public class EDDMeal {
	private String date;
	private String time;
	private String big_table_num;
	private String small_table_num;

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getBig_table_num() {
		return big_table_num;
	}

	public String getSmall_table_num() {
		return small_table_num;
	}
}
