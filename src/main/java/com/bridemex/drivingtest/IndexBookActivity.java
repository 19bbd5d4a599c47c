package com.bridemex.drivingtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Section;
import com.bridemex.drivingtest.data.TestRepository;

import java.util.ArrayList;

/**
 * Lists book sections; a section either opens a book page or a nested index of its subsections.
 */
public class IndexBookActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	IndexAdapter adapter;
	ListView listView;
	ArrayList<Section> topics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_book);
		
		// Set list
		listView = findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		
		// Saved state, which onSaveInstanceState fills, is preferred over the intent extras;
		// whichever is used, a missing "docs" entry falls back to the top-level index below.
		Bundle extras = savedInstanceState;
		if(extras == null) extras = getIntent().getExtras();
		
		if(extras != null)
		{
			topics = extras.getParcelableArrayList("docs");	
			String title = extras.getString("title");
			if(title != null) setTitle(title);
		}

		// If no any topic, use the home topics 
		if(topics == null)
			topics = TestRepository.loadSections();
		
		adapter = new IndexAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelableArrayList("docs", topics);
		outState.putString("title", getTitle().toString());
		super.onSaveInstanceState(outState);
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Section section = topics.get(position);
		Intent intent;
		
		// If section have a filename, open the book file, if not, then create
		// a sub topic index.
		if(section.body != null)
		{
			// Open Book
			intent = new Intent(this, VisorActivity.class);
			intent.putExtra("title", section.title);
			// Book files are read from the app's assets under books/.
			intent.putExtra("url", "file:///android_asset/books/" + section.body);
		}
		else
		{			
			// Open Sub Topic
			intent = new Intent(this, IndexBookActivity.class);
			intent.putExtra("title", section.title);
			// Opens this same activity again with the subsections, so nesting can go to any depth.
			intent.putParcelableArrayListExtra("docs", section.subsections);
		}		
		
		startActivity(intent);		
	}
	
	// Index list adapter
	private class IndexAdapter extends BaseAdapter
	{

		public int getCount() {
			return topics.size();
		}

		public Object getItem(int position) {
			return topics.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View view;
			
			// The elements that compose a row.
			TextView titleText;
			View iconView;
			
			if( convertView == null )
			{
				// Get a view from the XML to the list
				LayoutInflater inflater = (LayoutInflater) IndexBookActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.row_index, parent, false);
			}
			else
			{
				view = convertView;
			}
						
			// Setup the content of the row
			Section section = topics.get(position);
			iconView = view.findViewById(R.id.imageTopic);
			// The row layout has an icon that this list never shows.
			iconView.setVisibility(View.GONE);
			titleText = view.findViewById(R.id.titleTopic);
			titleText.setText(section.title);
			View disclosureIndicator = view.findViewById(R.id.disclosureIndicator);
			// The arrow appears only on sections that open a further index, not on those opening a
			// file.
			disclosureIndicator.setVisibility(section.body != null ? View.GONE : View.VISIBLE);
			
			return view;
		}
	}
}
