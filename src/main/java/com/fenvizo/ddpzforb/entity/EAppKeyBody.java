/*
 * Holds a single key string, exposed read-only through getKey.
 */
package com.fenvizo.ddpzforb.entity;

public class EAppKeyBody {
	private String key;

	public String getKey() {
		return key;
	}
}
