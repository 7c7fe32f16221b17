package com.utils.db;

/**
 * Where clause and its arguments for an update; travels Gson-serialised in the DbIntentService
 * intent, so the field names are the JSON keys.
 */
public class DbArgsObj {

	/**
	 * Filled only by Gson, since there are no setters.
	 */
	private String		whereClause;
	private String[]	whereArgs;

	public String getWhereClause() {
		return whereClause;
	}

	public String[] getWhereArgs() {
		return whereArgs;
	}
}
