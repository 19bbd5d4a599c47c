/*
 * Lists other apps from three parallel string resources (icon names, display names and package
 * names). When a row is tapped, it closes itself and opens the store page for that row's package.
 * The adapter reads all three arrays by the same row position, so they must stay the same length
 * and order. The row count comes from the names array alone.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;

public class MoreAppsActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	ListView listView;
	String [] iconNames;
	String [] packageNames;
	String [] appNames;
	AppsAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);
		
		// Set icon names, app names and packages
		iconNames = getResources().getStringArray(R.array.more_app_icons);		
		appNames = getResources().getStringArray(R.array.more_app_names);
		packageNames = getResources().getStringArray(R.array.more_app_packages);
		
		// Set list
		listView = findViewById(R.id.AppList);
		listView.setOnItemClickListener(this);
		
		// Set adapter
		adapter = new AppsAdapter();
		listView.setAdapter(adapter);	
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}	
	
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Close activity
		finish();
		
		String url = "market://details?id=" + packageNames[position];
		
		SoundPlayer.play( R.raw.click, this );		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	private class AppsAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;
		
		public AppsAdapter()
		{
			inflater = (LayoutInflater) MoreAppsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public String getAppName(int index)
		{
			return null;
		}
		
		public int getCount() {
			// Row count follows appNames only, so a shorter iconNames or packageNames array would
			// throw when those rows are drawn or tapped.
			return appNames.length;
		}

		public Object getItem(int index) {
			return getAppName(index);
		}

		public long getItemId(int index) {
			return index;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if( convertView == null )
			{
				convertView = inflater.inflate(R.layout.row_index, parent, false);
				
			}
			
			ImageView iconImage = convertView.findViewById(R.id.imageTopic);
			// Resolves the icon by its resource name among this package's drawables, so each entry
			// must match a drawable's resource name, without a file extension.
			iconImage.setImageResource(getResources().getIdentifier(iconNames[position], "drawable", getPackageName()));

			TextView titleText = convertView.findViewById(R.id.titleTopic);
			titleText.setText(appNames[position]);

			return convertView;
		}
	}	
}
