package com.fenvizo.ddpzforb.entity;

/**
 * The head of every answer: code 1 is success, desc tells why otherwise.
 */
public class EHead {
	private int code;
	private String desc;

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
