package com.bridemex.drivingtest;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Category;
import com.bridemex.drivingtest.data.TestRepository;
import com.bridemex.drivingtest.ui.AppProgressBar;

import java.util.ArrayList;

/**
 * Activity where the user picks categories and starts a practice test; the static fields expose
 * the loaded categories and the current instance to other code.
 */
public class CategoriesActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Replaced on every reload; the list the adapter shows, and the one startTest() prepares from.
	 */
	public static ArrayList<Category> categories;
	public static CategoriesActivity instance;
	ListView listView;
	CategoryAdapter adapter;
	/**
	 * Ids of the checked categories, kept apart from the category objects so the checks survive a
	 * reload and are saved in onSaveInstanceState().
	 */
	private ArrayList<Integer> selectedCategoryIds;
	private int selectedQuestionCount;
	
	// True until the categories have been loaded on the first resume
	boolean reloadPending;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.categorias);
		instance = this;

		// Set buttons
		Button startButton = findViewById(R.id.startPractice);
		startButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				chooseQuestionCount();
			}
		});

		listView = findViewById(R.id.listCategories);
		listView.setOnItemClickListener(this);

		adapter = new CategoryAdapter();
		listView.setAdapter(adapter);

		// Categories are loaded on the first onResume() rather than here; later resumes only
		// refresh progress.
		reloadPending = true;

		// Get previous selected categories
		selectedCategoryIds = getExtras().getIntegerArrayList("selectedCategories");
		// Nothing saved yet: start with no categories selected.
		if(selectedCategoryIds == null) selectedCategoryIds = new ArrayList<Integer>();

	}

	/**
	 * Returns if this category is locked
	 */
	boolean isLocked(int index)
	{
		// Locking applies only when the pro status is not 1.
		return (AppGlobals.getProStatus() != 1) && (categories.get(index).id > Integer.MAX_VALUE);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// If is a locked category, unchecked and show go pro dialog
		if(isLocked(position))
		{
			listView.setItemChecked(position, false);
			AppGlobals.openGoPro(this);
		}

		// Save chosen categories in the list to be able to restore when returning
		// from a test.
		Category category = categories.get(position);
		category.enabled = listView.isItemChecked(position);
		if(category.enabled)
		{
			// The contains() check keeps each id in the list only once.
			if(!selectedCategoryIds.contains(category.id)) selectedCategoryIds.add(Integer.valueOf(category.id));
		}
		else
		{
			// Boxed so that remove(Object) deletes by value; remove(int) would treat the id as an
			// index.
			selectedCategoryIds.remove(Integer.valueOf(category.id));
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if(reloadPending)
		{
			reloadPending = false;
			reloadCategories();
		}

		// Get the updated progress of the completed questions
		TestRepository.loadCategoryScores(AppGlobals.permission, categories);

		int totalQ = 0;
		float completion = 0.0f;
		for( Category category : categories)
		{
			totalQ += category.questionCount;
			completion += category.score * category.questionCount / 100.0;
		}
		// Weighted average of the category progress, in percent. Example: 40 questions at 50% and
		// 60 at 100% give 20 + 60 = 80, then 80 * 100 / 100 = 80. With no questions this is 0/0,
		// NaN, which the int cast below turns into 0.
		completion = completion * 100.0f / totalQ; 

		AppProgressBar progressBar = findViewById(R.id.LST_COMPLETED_BAR);
		progressBar.setProgress((int)completion);


		adapter.notifyDataSetChanged();
	}

	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Same key that onCreate() reads the selection back from.
		outState.putIntegerArrayList("selectedCategories", selectedCategoryIds);
	}

	// Reload all categories
	public void reloadCategories()
	{
		categories = TestRepository.loadCategories(AppGlobals.permission);
		if(categories != null)
		{
			// Remembers the categories that had previously been selected
			for (Category category : categories)
			{
				// Re-applies the saved selection to the freshly loaded category objects.
				category.enabled = selectedCategoryIds.contains(category.id);
			}
		}

		adapter.setCategories(categories);
	}

	// -------------------------------------------------------------------------
	// Adapter 
	// -------------------------------------------------------------------------

	private class CategoryAdapter extends BaseAdapter
	{
		private ArrayList<Category> categories;
		private LayoutInflater inflater;

		public CategoryAdapter()
		{
			inflater = (LayoutInflater) CategoriesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void setCategories(ArrayList<Category> categories)
		{
			this.categories = categories;
			notifyDataSetChanged();
		}

		public int getCount() {
			// No categories loaded yet shows an empty list.
			if(categories != null) return categories.size();			
			return 0;
		}

		public Object getItem(int position) {
			return categories.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public boolean hasStableIds() {
			return true;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			if( convertView == null )
			{
				convertView = inflater.inflate(R.layout.row_category, null);
			}

			// Row layout
			Checkable row = (Checkable) convertView;

			// Row controls
			CheckBox checkBox = convertView.findViewById(R.id.list_check_item);
			TextView titleText = convertView.findViewById(R.id.LST_TITLE);
			TextView subtitleText = convertView.findViewById(R.id.LST_SUBTITLE);
			ImageView iconImage = convertView.findViewById(R.id.LST_ICON);
			AppProgressBar progressBar = convertView.findViewById(R.id.LST_COMPLETED_BAR);
			LinearLayout progressLayout = convertView.findViewById(R.id.LST_PROGRESS_LAYOUT);

			// The lock is drawn as the checkbox background; it is cleared otherwise because rows
			// are recycled.
			if( isLocked(position) )
			{
				checkBox.setBackgroundResource(R.drawable.ic_lock);
			}
			else
			{
				checkBox.setBackgroundDrawable(null);
			}

			Category category = categories.get(position); 


			checkBox.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.VISIBLE);
			
			titleText.setText(categories.get(position).name);
			subtitleText.setText(getString(R.string.questions) + " " + category.countText);

			progressBar.setProgress((int) category.score); 

			// Search icon using the icon name set in the xml
			String iconName = category.imageName.substring(0, category.imageName.indexOf("."));
			int resID = getResources().getIdentifier(iconName, "drawable", getPackageName());
			// getIdentifier() returns 0 when no drawable has that name.
			if (resID != 0) {
			    iconImage.setImageResource(resID);
			}
			else {
			    iconImage.setImageBitmap(null);// reset since recycled
			}

			return convertView;
		}
	}	
	
	// Instantly begin the test. 
	//
	public void startTest()
	{
		final ProgressDialog dialog;

		// Indeterminate and not cancelable; it is dismissed only after the test screen has been
		// started.
		dialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.please_wait), true, false);

		// When finished the list with selected questions, it's time
		// to open the test screen
		Thread thread = new Thread(new Runnable() 
		{
			public void run() 
			{
				// and change state when all question are load
				TestRepository.buildTest(categories, AppGlobals.permission, selectedQuestionCount, false);

				Intent intent = new Intent(CategoriesActivity.instance, TestActivity.class);
				// Mode 2 and question 0 are what TestActivity receives for a test started from
				// here.
				intent.putExtra("Mode", 2);
				intent.putExtra("Question", 0);
				startActivityForResult(intent, 0);

				dialog.dismiss();

				return;
			}
		});
		thread.start();
	}	
	
	// Lets the user choose how many questions he wants to have in his test 
	// and finally starts the test with that number of questions
	//
	public void chooseQuestionCount()
	{
		SoundPlayer.play( R.raw.click, this );		

		// Count how many questions are in the selected categories
		selectedQuestionCount = 0;
		for(int i=0; i < categories.size(); i++)
		{
			Category category = categories.get(i);
			if( category.enabled ) selectedQuestionCount += category.questionCount;
		}

		// If no any question is selected, show a message
		if( selectedQuestionCount == 0 )
		{
			AppGlobals.showSimpleDialog(this, getString(R.string.attention), getString(R.string.select_least_one), getString(R.string.ok));
			return;
		}

		// If it is not more than the first predefined number, just run the test
		if( selectedQuestionCount <= TestRepository.SAMPLE_SIZES[0] )
		{
			startTest();
			return;
		}

		// Show a list to choose how many questions we want for this test, for this it is determined 
		// by the predetermined quantities, but only is possible choose the available values
		final ArrayList<Integer> sizes = new ArrayList<Integer>();
		for( int n : TestRepository.SAMPLE_SIZES)
		{
			if( n < selectedQuestionCount ) sizes.add(n);
		}

		// Finally add the total number that did not match a pre-programmed number,
		// This will be displayed as "All"
		sizes.add(selectedQuestionCount);

		// Create a list with text representations of the sizes
		String [] choices = new String[sizes.size()];
		for(int i=0; i < sizes.size(); i++ )
		{
			// Show as "All questions" the maximum value
			if( i == sizes.size()-1 )
				choices[i] = getString(R.string.q_all);
			else
				choices[i] = getString(R.string.q_N, sizes.get(i));
		}

		// Choice dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(getString(R.string.select_number_questions))
		.setItems(choices, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				// which indexes sizes, because choices was built in the same order.
				selectedQuestionCount = sizes.get(which);
				startTest();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}	
}
