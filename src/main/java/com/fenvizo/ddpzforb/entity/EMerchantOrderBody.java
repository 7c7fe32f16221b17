/*
 * Wraps a list of EOrder entries; the list has no initializer and may be null.
 */
package com.fenvizo.ddpzforb.entity;

import java.util.List;

public class EMerchantOrderBody {
	private List<EOrder> orders;

	public List<EOrder> getOrders() {
		return orders;
	}
}
