/*
 * Shows the stats tab. It loads the saved results for the current permission, turns each result's
 * score into a point and adds a TestGraphView of those points to the layout. It then fills labels
 * with the total, passed and percent-passed figures. When its activity is created it also stores
 * itself in a static field.
 */
package com.bridemex.drivingtest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.data.TestStats;

import java.util.ArrayList;

public class GraphStatsFragment extends android.support.v4.app.Fragment {
    static public GraphStatsFragment current = null;
	public ArrayList<Score> points = new ArrayList<Score>();
	public TestGraphView graphView;
	public LinearLayout graphContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.graph_stats_tab, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();
		GraphStatsFragment.current = this;
		graphContainer = v.findViewById(R.id.TestGraph);
		
		TestStats stats = TestRepository.loadStats(AppGlobals.permission);
		
		// Scores are copied in result order, so graph point i is result i.
		for (int i=0;i<stats.results.size();i++) {
			Score score = new Score(stats.results.get(i).score);
			points.add(score);
		}

		// When there are no results the dialog is shown, but the graph is still built, with no
		// points.
		if (stats.results.size() == 0) {
			AppGlobals.showSimpleDialog(getActivity(), getString(R.string.attention), getString(R.string.no_progress), getString(R.string.ok));
		}
		
		// The empty title only names the data series; the chart heading comes from a string
		// resource inside TestGraphView.
		graphView = new TestGraphView(getContext(), points, "", 0, true);
		graphContainer.addView(graphView);
		
		TextView testsTakenLabel = v.findViewById(R.id.lbl_test_taken);
		TextView testsPassedLabel = v.findViewById(R.id.lbl_test_passed);
		TextView percentPassedLabel = v.findViewById(R.id.lbl_percent_passed);

		testsTakenLabel.setText(String.valueOf(stats.total));
		testsPassedLabel.setText(String.valueOf(stats.passed));
		// One decimal in the default locale, e.g. 66.666 becomes "66.7%"; the doubled % prints a
		// literal percent sign.
		percentPassedLabel.setText(String.format("%.1f%%", stats.percent));
	}

}
