/*
 * Frame hosting one AdMob smart banner, hidden until an ad loads and never built when the pro
 * status is 1. On a network-error or no-fill code, the view is destroyed and hidden, and loadAd is
 * posted again a minute later, which builds a fresh view. Detaching from the window drops the
 * pending retry and destroys the view.
 */
package com.bridemex.drivingtest.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.app.consent.AdsLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.AppGlobals;

public class AppBanner extends FrameLayout {
	private static final String LOG_TAG = AppBanner.class.getSimpleName();
	private AdView adView;
	private boolean adLoaded;
	/**
	 * Bound to the Looper of the thread that creates the view, so retries run on that thread.
	 */
	private Handler retryHandler = new Handler();
	
	public AppBanner(Context context) {
		this(context, null);
	}

	public AppBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup();
	}
	
	private void setup() {
		createAdView();
		if (!isInEditMode())
			loadAd();
	}

	private void releaseAd() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		
		this.setVisibility(GONE);
		adLoaded = false;
	}
	
	private void createAdView() {
		if (isInEditMode())
			return;
		
		// Any earlier AdView is destroyed and the frame hidden before a new one is made.
		releaseAd();
		
		if (isPremium())
			return;
		
		adView = new AdView(getContext());
		adView.setAdListener(adListener);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getContext().getString(R.string.admob_banner_id));

		removeAllViews();
		addView(adView);
		adLoaded = false;
	}
	
	private boolean isPremium() {
		return AppGlobals.getProStatus() == 1;
	}
	
	private AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			adLoaded = true;
			setVisibility(VISIBLE);
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.d(LOG_TAG, "onAdFailedToLoad: " + errorCode);
			// Other error codes are only logged; no retry is scheduled.
			switch(errorCode) {
			case 2: // network error
			case 3: // no fill
				releaseAd();
				final long RETRY = 1000 * 60; 
				Log.d(LOG_TAG, "Retry in " + RETRY + "ms");
				retryHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadAd();
					}
				}, RETRY);
				break;
			}
		}
	};
	
	public void loadAd() {
		if (isPremium())
			return;
		
		// adLoaded stops a second request while an ad is showing. A null adView, left by a failure
		// or a detach, is rebuilt first.
		if (!adLoaded) {
			if (adView == null)
				createAdView();
			
			AdRequest adRequest = AdsLoader.getInstance(getContext()).buildAdRequest();
			adView.loadAd(adRequest);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// A pending retry is dropped with the view. Resetting adLoaded lets a later loadAd build and
		// load a fresh view.
		retryHandler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
			adView = null;
			adLoaded = false;
		}
	}
}
