// Stand-in for the Umeng push SDK's message: only the custom payload the app reads.
package com.umeng.message.entity;

public class UMessage {
	/** The sender's custom payload (the app reads it as JSON, e.g. {"page":"order_confirm"}). */
	public String custom;

	public UMessage(String custom) {
		this.custom = custom;
	}
}
