/*
 * Mutable holder for a single float score value.
 */
package com.bridemex.drivingtest;

public class Score {
	
	public float score;
	
	public Score(float score) {
		this.score = score;
	}
}
