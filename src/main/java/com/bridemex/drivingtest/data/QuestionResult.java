package com.bridemex.drivingtest.data;

/**
 * One StatsTestRandom row as read by loadStats.
 */
public class QuestionResult {
    public int questionId;
    public int score;
    public boolean correct;
}
