/*
 * Totals from loadStats: the number of runs and passes, the pass percentage from 0 to 100, and
 * each run.
 */
package com.bridemex.drivingtest.data;

import java.util.ArrayList;

public class TestStats {
    public int total;
    public int passed;
    public float percent;
    public ArrayList<QuestionResult> results = new ArrayList<>();
}
