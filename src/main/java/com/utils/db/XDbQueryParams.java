package com.utils.db;

/**
 * The arguments of SQLiteDatabase.query besides the table name; any of them may be null to leave
 * that clause out.
 */
public class XDbQueryParams {

	/**
	 * Filled by deserialisation; there are no setters.
	 */
	private String[]	columns;
	private String		selection;
	private String[]	selectionArgs;
	private String		groupBy;
	private String		having;
	private String		orderBy;
	/**
	 * A string, as SQLiteDatabase.query takes it, for example "10" or "5,10".
	 */
	private String		limit;

	public String[] getColumns() {
		return columns;
	}

	public String getSelection() {
		return selection;
	}

	public String[] getSelectionArgs() {
		return selectionArgs;
	}

	public String getGroupBy() {
		return groupBy;
	}

	public String getHaving() {
		return having;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getLimit() {
		return limit;
	}
}
