/*
 * Checks the statistics screen when empty and after two exams, one all right and one all wrong. It
 * covers the summary counts, the graph of scores in exam order and the per-topic progress on the
 * second tab, reading the graph through GraphStatsFragment.current.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;

public class StatsTest extends AppTestCase {

    @Test
    public void showsSavedExamsAndProgressByTopic() {
        main menu = startApp();
        tap(menu, R.id.Bt_Stats);
        StatsActivity empty = next(StatsActivity.class);
        // With no exams a no-progress dialog appears, and after it the graph is empty and the
        // count reads 0.
        assertEquals(empty.getString(R.string.no_progress), shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, GraphStatsFragment.current.graphView.count);
        assertEquals("0", text(empty, R.id.lbl_test_taken));

        takeExam(menu, q -> true);
        takeExam(menu, q -> false);
        tap(menu, R.id.Bt_Stats);
        StatsActivity stats = next(StatsActivity.class);
        assertEquals("2", text(stats, R.id.lbl_test_taken));
        assertEquals("1", text(stats, R.id.lbl_test_passed));
        // One pass in two gives 50.0%, written with one decimal, unlike the topic row's 50%.
        assertEquals("50.0%", text(stats, R.id.lbl_percent_passed));
        TestGraphView graph = GraphStatsFragment.current.graphView;
        assertEquals(2, graph.count);
        // Points keep exam order: the all-right exam scores 20, one per question, and the
        // all-wrong one scores 0.
        assertEquals(20f, graph.points.get(0).score, 0f);
        assertEquals(0f, graph.points.get(1).score, 0f);
        assertTrue(graph.isShown());

        ViewGroup tabs = (ViewGroup) stats.findViewById(R.id.sliding_tabs);
        // The second tab hides the graph and shows one row per C topic, five in all.
        tabs.getChildAt(1).performClick();
        assertFalse(graph.isShown());
        ListView topics = (ListView) stats.findViewById(R.id.listaStats);
        assertTrue(topics.isShown());
        assertEquals(5, topics.getAdapter().getCount());
        View row = topics.getAdapter().getView(0, null, topics);
        assertEquals("Señales", ((android.widget.TextView) row.findViewById(R.id.statsTitle)).getText().toString());
        // Every question was answered twice, once right
        assertEquals("50%", ((android.widget.TextView) row.findViewById(R.id.app_progress_bar_text)).getText().toString());
    }
}
