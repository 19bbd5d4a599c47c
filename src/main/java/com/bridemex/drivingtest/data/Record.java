package com.bridemex.drivingtest.data;

/**
 * Plain data holder with no logic of its own.
 */
public class Record {
	public int index;
	public int total;
	public boolean passed;
	public float ratio;
}
