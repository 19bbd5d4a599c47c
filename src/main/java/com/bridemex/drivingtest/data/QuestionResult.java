/*
 * One stored test run from loadStats: its id, score and whether it passed.
 */
package com.bridemex.drivingtest.data;

public class QuestionResult {
    public int testId;
    public int score;
    public boolean passed;
}
