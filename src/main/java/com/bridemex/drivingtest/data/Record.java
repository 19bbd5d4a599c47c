/*
 * Holds one test result: answer counts, pass flag and score percentage.
 */
package com.bridemex.drivingtest.data;

public class Record {
	public int correctCount;
	public int wrongCount;
	public boolean passed;
	public float percent;
}
