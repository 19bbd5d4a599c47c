/*
 * Shows the gopro layout and, when its button is pressed, plays the click sound and sends a view
 * intent for the store's details page of the package named by the pro_app_package string.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.iterationmobile.drivingzhfreemium.R;

/**
 * Tells what the pro version gives and opens its page in the store. It grants nothing itself.
 */
public class GoProActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gopro);

		findViewById(R.id.gopro_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SoundPlayer.play( R.raw.click, GoProActivity.this );
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The package id is read from resources at click time and appended to the store
				// scheme as is; GoProMoreAppsShareTest checks the exact URI that results.
				intent.setData(Uri.parse("market://details?id=" + getString(R.string.pro_app_package)));
				startActivity(intent);
			}
		});
	}
}
