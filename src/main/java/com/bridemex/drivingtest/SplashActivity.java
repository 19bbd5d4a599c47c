/*
 * Shows the splash layout, then opens main, either behind an interstitial ad or after a short
 * delay. onCreate first asks AdsLoader for an ad update when pro status is not 1 and passes
 * loadAdRunnable as its completion callback; with pro status 1 it runs that runnable directly.
 * Either way, loadInterstitial sets up and loads the interstitial. Its listener decides the exit:
 * a loaded ad starts main and is shown over it, while a failed load posts openMainRunnable after
 * delayMillis.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.app.consent.AdsLoader;
import com.valvatec.dialog.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.iterationmobile.drivingzhfreemium.R;

public class SplashActivity extends BaseActivity
{
    /**
     * Wait in milliseconds before opening main when the interstitial fails to load; 2000 gives two
     * seconds of splash.
     */
    protected int delayMillis = 2000;

    Handler     handler;
    InterstitialAd interstitialAd;

    private Runnable openMainRunnable = new Runnable(){
        @Override
        public void run()
        {
            // Finishing the splash before starting main keeps it out of the back stack, so back
            // from main does not return here.
            finish();
            startActivity( new Intent(getApplicationContext(), main.class ) );
        }
    };

    private Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            loadInterstitial();
        }
    };

    @Override
    public void onCreate( Bundle  savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.splashscreen );

        handler = new Handler();
        Analytics.getInstance( this ).setEnabled( true );

        // The update request and the direct call both end in loadInterstitial; only the path to it
        // differs.
        if( AppGlobals.getProStatus() != 1 ) {
            AdsLoader
                    .getInstance( this )
                    .requestUpdate( AppGlobals.createAdRequest( this ).setOnComplete( loadAdRunnable ) );
        } else {
            loadAdRunnable.run();
        }
    }

    void loadInterstitial() {
        MobileAds.initialize(this, getString( R.string.admob_app_id));
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId( getString( R.string.admob_splash_interstitial_id ) );

        interstitialAd.setAdListener( new AdListener() {

            @Override
            public void onAdLoaded() {
                // main is started before show so the ad appears on top of it, and finish then
                // removes the splash underneath.
                startActivity( new Intent( getApplicationContext(), main.class) );
                interstitialAd.show();
                finish();
            }

            @Override
            public void onAdFailedToLoad( int errorCode )
            {
                // The Handler created in onCreate runs the delayed open on the thread that created
                // it.
                handler.postDelayed( openMainRunnable, delayMillis );
            }

        });

        AdRequest adRequest = AdsLoader.getInstance(this).createAdRequestBuilder()
                .addTestDevice("DF2E7093D467E8C1BE4FE29F812213AD")
                .build();
        interstitialAd.loadAd( adRequest );
    }
}
