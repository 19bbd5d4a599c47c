package com.bridemex.drivingtest;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.TestRepository;

/**
 * Full-screen view of one image; closing first returns the screen to portrait when it is in
 * landscape.
 */
public class ImageZoomActivity extends BaseActivity
{
	ImageView imageView;
	public static ImageZoomActivity instance;
	public String imagePath;
	
	// Set when closing must wait for the rotation back to portrait
	boolean orientationChanging;
	
	// If true, no playing animations when closing
	boolean disableAnimation;
	
	// Closes the zoom view
	private void closeZoom()
	{
		if(disableAnimation) finish();
		else finishAfterTransition();		
	}
	
	@Override
	public void onBackPressed()
	{
		exitZoom();
	};

	// Closes the zoom view once the requested portrait orientation has been applied
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		// Only closes when portrait was requested by exitZoom(); other configuration changes leave
		// the view open.
		if(orientationChanging && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT )
		{
			// Close after the rotation has finished
			Handler handler = new Handler();
			// Posted so closing happens after this callback returns and the rotation has been
			// applied.
			handler.postDelayed( new Runnable() {
				public void run()
				{
					closeZoom();
				}
			}, 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagezoom);
		ImageZoomActivity.instance = this;

		Bundle extras = savedInstanceState;
		if(extras == null) extras = getIntent().getExtras();

		imagePath = extras.getString("Image_Zoom");
		
		// When true, closing finishes without the exit animation.
		disableAnimation = getExtras().getBoolean("disableAnimation");

		// Set image		
		imageView = findViewById(R.id.IMG_ZOOM);
		imageView.setImageBitmap( TestRepository.loadImage(imagePath) );

		// Close image dialog
		imageView.setOnTouchListener( new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_DOWN)
				{
					SoundPlayer.play( R.raw.click, instance );
					exitZoom();
				}
				// Consumes every touch so the gesture stays with this listener; only ACTION_DOWN
				// closes.
				return true;
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("Image_Zoom", imagePath);
		// A recreated instance is stored as closing without animation.
		outState.putBoolean("disableAnimation", true);
		super.onSaveInstanceState(outState);
	}
	
	// Exit of zoom view
	void exitZoom()
	{
		int orientation = getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_PORTRAIT)
			closeZoom();
		else
		{
			// Go to portrait orientation to close zoom activity.
			// onConfigurationChanged() will close it once the rotation is done.
			orientationChanging = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);					
		}		
	}
}
