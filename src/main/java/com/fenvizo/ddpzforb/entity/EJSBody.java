/*
 * Wraps a list of Ebalance entries; the list has no initializer and may be null.
 */
package com.fenvizo.ddpzforb.entity;

import java.util.List;

public class EJSBody {
	private List<Ebalance> balances;

	public List<Ebalance> getBalances() {
		return balances;
	}
}
