/*
 * Searches questions by category and filter off the UI thread and shows the matches in a list, and
 * tapping a match opens it for review. The search button starts a background thread that fills the
 * results list from the two spinner positions. That thread then posts back through a handler made
 * on the UI thread to refresh the list and close the progress dialog. The same results list is
 * cleared and reused between searches and is handed to the test screen through a global field.
 */
package com.bridemex.drivingtest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Category;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.data.TestRepository;

import java.util.ArrayList;

public class SearchActivity extends	BaseActivity implements AdapterView.OnItemClickListener
{
	Spinner topicSpinner;
	Spinner filterSpinner;
	Button searchButton;
	TextView resultText;
	ListView resultList;
	QuestionAdapter resultAdapter;
	public Handler handler;
	ProgressDialog progressDialog;

	ArrayList<Question> results;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchq);
				
		// Created in onCreate so it is bound to the UI thread; searchTask posts its UI work
		// through it.
		handler = new Handler();
		
		// Topic Spinner Setup
		topicSpinner = findViewById(R.id.topic_spinner);
		ArrayList<Category> categories = TestRepository.loadCategories(AppGlobals.permission);		
		
		ArrayAdapter<String> topicAdapter = new ArrayAdapter<String>(this, R.layout.app_spinner_item);
		topicAdapter.setDropDownViewResource(R.layout.app_spinner_dropdown_item);
		// Position 0 is the "All" entry, so each category sits one place after its index in the
		// loaded list.
		topicAdapter.add(getString(R.string.all));
		for( Category category : categories)
		{
			topicAdapter.add(category.name);
		}
		topicSpinner.setAdapter(topicAdapter);
		
		// Filter Spinner Setup
		filterSpinner = findViewById(R.id.filter_spinner);
		ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(this, R.array.filter_spinner_values, R.layout.app_spinner_item);
		filterAdapter.setDropDownViewResource(R.layout.app_spinner_dropdown_item);
		filterSpinner.setAdapter(filterAdapter);
		
		// Result text
		resultText = findViewById(R.id.search_result_text);
		
		
		// Search button
		searchButton = findViewById(R.id.btSearchQ);
		
		// Result list
		resultList = findViewById(R.id.QuestResults);
		resultList.setOnItemClickListener(this);
		resultAdapter = new QuestionAdapter(this);
		resultList.setAdapter(resultAdapter);
		
		searchButton.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				startSearch();
			}
		});
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Hands the shown list over through a global field, and the position sent below indexes
		// into that same list.
		AppGlobals.questions = results;
		SoundPlayer.play( R.raw.click, this );
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("Question", position);
		intent.putExtra("Mode", 0);
		intent.putExtra("ReviewFromSearch", true);
		startActivityForResult(intent, 0);
	}
	
	// Fills the results with the questions matching the user selection
	public void fillResults()
	{		
		// Reuse the previous list if there is one, otherwise create it
		if(results != null)
			results.clear();
		else
			results = new ArrayList<Question>();
		
		// Get filter index
		int topicPosition = topicSpinner.getSelectedItemPosition();
		Category category = null;
		if(topicPosition != 0)
			category = TestRepository.loadCategories(AppGlobals.permission).get(topicPosition-1);
						
		// Search the questions of this category that match the filter
		TestRepository.loadQuestions(category, filterSpinner.getSelectedItemPosition(), results);
	}
	
	public void startSearch()
	{
		// Start search task and show dialog
		progressDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true, false);
		new Thread(searchTask).start();		
	}
	
	public void showResults()
	{
		if(results.isEmpty())
		{
			// Add no results to the list
			resultAdapter.setQuestions(null);

			AppGlobals.showSimpleDialog(this, getString(R.string.attention), getString(R.string.no_search_results), getString(R.string.ok));
			resultText.setText(null);
		}
		else
		{
			// Show results in list
			resultAdapter.setQuestions(results);
			resultList.setSelection(0);
			
			// Picks the plural form for the count and then formats it with the same number, e.g. 5
			// results fill the string chosen for 5 with the value 5.
			String resultFormat = getResources().getQuantityString(R.plurals.result_question, results.size());
			resultText.setText( String.format(resultFormat, results.size()) );
		}
	}

	// Searches on its own thread, then
	// refreshes the UI through the UI thread handler at completion
	Runnable searchTask = new Runnable() 
	{
		public void run() 
		{
			fillResults();
			handler.post(new Runnable(){
				public void run() {
					showResults();
					progressDialog.dismiss();
				}
			});
		}
	};	
}
