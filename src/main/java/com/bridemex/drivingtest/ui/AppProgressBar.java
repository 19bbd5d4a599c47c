/*
 * Compound view that inflates a progress bar and a text label and shows the progress as a whole
 * percentage; every constructor inflates the same layout and starts the display at 0.
 */
package com.bridemex.drivingtest.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;

public class AppProgressBar extends RelativeLayout {
	ProgressBar progressBar;
	TextView percentText;
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AppProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	public AppProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public AppProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AppProgressBar(Context context) {
		super(context);
		initView(context);
	}
	
	void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.app_progress_bar, this, true);
		progressBar = findViewById(R.id.app_progress_bar);
		percentText = findViewById(R.id.app_progress_bar_text);
		setProgress(0);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The label text is 70% of the view height, e.g. 28 px for a 40 px tall view.
		percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 0.7f);
	}
	
	public void setMax(int max) {
		progressBar.setMax(max);
	}
	
	public void setProgress(int progress) {
		progressBar.setProgress(progress);
		// Reads the progress back from the bar, so a value clamped to 0..max shows clamped.
		// Integer division truncates, so 2 of 3 shows 66%.
		int percent = 100 * progressBar.getProgress() / progressBar.getMax(); 
		percentText.setText(String.format("%d%%", percent));
	}
}
