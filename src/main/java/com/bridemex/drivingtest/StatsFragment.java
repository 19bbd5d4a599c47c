/*
 * Fragment that lists the results per category for the current permission. When its activity is
 * created, it loads the categories and their scores from TestRepository, publishes the list and
 * itself in static fields and binds a row adapter. Each row shows the category name, the score as
 * progress and an icon looked up by drawable name.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Category;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.ui.AppProgressBar;

import java.util.ArrayList;

public class StatsFragment extends android.support.v4.app.Fragment {
	/**
	 * Replaced on each onActivityCreated by the newly loaded list.
	 */
	public static ArrayList<Category> stats = null;
	public static StatsFragment instance = null;
	StatsAdapter adapter;
	ListView statsList;

	public StatsFragment() {}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate( R.layout.category_stats_tab, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View v = getView();

		instance = this;
		// Loads for AppGlobals.permission as it is at this moment, so a later permission change
		// shows only once the fragment's activity is created again.
		stats = TestRepository.loadCategories(AppGlobals.permission);
		TestRepository.loadCategoryScores(AppGlobals.permission, stats);

        statsList = v.findViewById(R.id.listaStats);
        adapter = new StatsAdapter(getContext(), stats);
        statsList.setAdapter(adapter);
	}

	private class StatsAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<Category> stats;

        public StatsAdapter( Context context, ArrayList<Category> stats) {
        	inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            this.stats = stats;
        }

        public String getLabel(int position) {
            // getItem returns this value, so it yields null for every row; getView reads stats
            // directly instead.
            return null;
        }

        @Override
        public int getCount() {
            return (stats != null) ? stats.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
        	return getLabel(position);
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
        	Category stat = stats.get(position);
        	View rowView = convertView;

        	if (rowView == null) {
				// Inflated without a parent, and only when no recycled row is offered.
				rowView = inflater.inflate(R.layout.row_stat, null);
			}
        	TextView titleLabel = rowView.findViewById(R.id.statsTitle);
        	ImageView statImageView = rowView.findViewById(R.id.stats_icon);
        	AppProgressBar statProgressBar = rowView.findViewById(R.id.stats_progress);

        	titleLabel.setText( stats.get(position).name);
        	// The float score is truncated, so 72.9 shows as 72.
        	statProgressBar.setProgress( (int)stat.score);

			// imageName must contain a '.'. Without one, indexOf returns -1 and substring throws.
			// The name before the first dot is the drawable name, e.g. "car.png" gives "car".
			String iconName = stat.imageName.substring(0, stat.imageName.indexOf("."));
			// getIdentifier returns 0 when no drawable has that name; the image is then cleared so
			// that a recycled row does not keep an old icon.
			final int resID = StatsFragment.this.getResources().getIdentifier(iconName, "drawable", StatsFragment.this.getContext().getPackageName());
        	if ( resID != 0) {
				statImageView.setImageResource(resID);
			} else {
				statImageView.setImageBitmap(null);
			}
			return rowView;
    	}
    }
}
