/*
 * Pairs a list of EDDTable rows with a list of EDDMeal rows; neither list has an initializer, so
 * either getter can return null.
 */
package com.fenvizo.ddpzforb.entity;

import java.util.List;

public class EDDBody {
	private List<EDDTable> tables;
	private List<EDDMeal> meals;

	public List<EDDTable> getTables() {
		return tables;
	}
	
	public List<EDDMeal> getMeals() {
		return meals;
	}
}
