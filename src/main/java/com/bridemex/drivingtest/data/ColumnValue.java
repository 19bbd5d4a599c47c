/*
 * Holds one column name and its value as text for a Query; callers set type, which DatabaseHelper
 * reads as 0 string, 1 int and 2 double.
 */
package com.bridemex.drivingtest.data;

public class ColumnValue {
	public String column;
	public String value;
	public int type;
	
	public void setString(String column, String value)	{
		this.column = column;
		this.value = value;
	}
	
	public void setInt(String column, int value) {
		this.column = column;
		this.value = String.valueOf(value);
	}
	
	public void setNull(String column) {
		this.column = column;
		this.value = null;
	}
	
	public void setFloat(String column, float value) {
		this.column = column;
		this.value = String.valueOf(value);
	}
	
}
