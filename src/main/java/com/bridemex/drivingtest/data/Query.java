/*
 * Describes one operation for DatabaseHelper.execute; only the first columnCount of up to 20
 * column values are used.
 */
package com.bridemex.drivingtest.data;

public class Query {
	private static int MAX_COLUMNS = 20;
	public int operation;
	public String where;
	public String table;
	public String groupBy;
	public String orderBy;
	public ColumnValue columns[] = new ColumnValue[MAX_COLUMNS];
	public int columnCount;
}
