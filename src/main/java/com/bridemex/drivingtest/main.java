/*
 * Runs the home screen. onCreate starts crash reporting, applies the stored permission setting,
 * restores a saved Facebook session and wires each button to openSection with a fixed option
 * number. openSection either acts at once or launches a screen for a result. Sharing goes through
 * a Facebook client that login creates, and authorization results reach that client through
 * onActivityResult with request code 3000.
 */
package com.bridemex.drivingtest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.facebook.android.Facebook;
import com.iterationmobile.drivingzhfreemium.R;

import io.fabric.sdk.android.Fabric;

public class main extends BaseActivity implements Facebook.DialogListener {

    /**
     * Set only by login(); share() checks it for null before use.
     */
    Facebook facebook;

	private void startTest() {
		AppGlobals.startTest(this);
	}

	/**
	 * Options 0, 6, 7 and 8 act at once and return; 1 to 5 start an activity whose request code
	 * equals the option; any other value does nothing beyond the click sound.
	 */
	public void openSection(int option) {
		SoundPlayer.play(R.raw.click, this);

		Intent intent=null;
		int requestCode=0;
		
		switch (option) {
			case 0: { // MOCK TEST
                AppGlobals.loadMockTest();
                startTest();
				return;
			}
		
			case 1: { // Categories
				intent=new Intent(this, CategoriesActivity.class);
				requestCode=1;
				break;
			}
			
			case 2: { // Search
				intent=new Intent(this, SearchActivity.class);
				requestCode=2;
				break;
			}
				
			case 3: { // Stats
				intent=new Intent(this, StatsActivity.class);
				requestCode=3;
				break;	
			}
			
			case 4: { // Index book
                intent=new Intent(this, IndexBookActivity.class);
                requestCode=4;
                break;
            }

			case 5: { // Settings
				intent=new Intent(this, SettingsActivity.class);
				requestCode=5;
				break;
			}
			
			case 6: { // Go Pro
				AppGlobals.openGoPro(this);
				return;
			}

			case 7: { // More apps
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
				return;
			}
            case 8:{
                share();
                return;
            }
			
			default:
				return;
		}
		
		// Reached only from options 1 to 5, so intent is not null here.
		startActivityForResult(intent, requestCode);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 3000, the one login passes to authorize, is forwarded to the Facebook client;
        // results for codes 1 to 5 get no handling here.
        switch(requestCode) {
            case 3000:
                facebook.authorizeCallback(requestCode, resultCode, data);
                break;
        }
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Fabric.with(this, new Crashlytics());

		// The permission saved in settings, "C" by default, becomes the app-wide selection before
		// any section opens.
		AppGlobals.setPermission(AppSettings.getInstance(this).getSelectPermission());
		restoreSession();

		// Each listener forwards only a fixed number, and the number decides the action, e.g. More
		// apps sends 7 and Go Pro sends 6.
		findViewById(R.id.Bt_Mock).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(0);
					};
				});

		findViewById(R.id.Bt_Practice).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(1);
					};
				});

		findViewById(R.id.Bt_Search).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(2);
					};
				});

		findViewById(R.id.Bt_Stats).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(3);
					};
				});
		
		findViewById(R.id.Bt_Book).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(4);
					};
				});

		findViewById(R.id.Bt_Settings).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(5);
					};
				});
		
		findViewById(R.id.Bt_MoreApps).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(7);
					};
				});

		findViewById(R.id.Bt_GoPro).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(6);
					};
				});

		findViewById(R.id.Bt_Share).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						openSection(8);
					};
				});
        if (isFirstLaunch()){
            org.b.a.a_2.a(this);
        }
	}

    /*
     * FACEBOOK SHARE
     */

    public void restoreSession() {
        // Token and expiry come from this activity's private preferences; a missing token stays
        // null and a missing expiry stays 0, and each is applied only when present.
        SharedPreferences savedSession = getPreferences(MODE_PRIVATE);
        String accessToken = savedSession.getString("access_token", null);
        long expires = savedSession.getLong("access_expires", 0);

        if (accessToken != null) {
            facebook.setAccessToken(accessToken);
        }

        if (expires != 0) {
            facebook.setAccessExpires(expires);
        }
    }

    public void login(){
        facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
        // The empty permission array requests no extra permissions; 3000 is the request code
        // matched in onActivityResult.
        facebook.authorize(this, new String[]{}, 3000, new Facebook.DialogListener() {});
    }

    /**
     * Builds the feed parameters and opens the feed dialog with this activity as listener, so the
     * outcome arrives in its DialogListener callbacks.
     */
    public void publishFeed() {
        Bundle params = new Bundle();

        params.putString("to", "");
        params.putString("name", "Test Motocicleta A1/A2");
        params.putString("caption", "¡He aprobado el teórico de moto con la ayuda de DriveQuiz!");
        params.putString("description", "¿Estás pensando en sacarte el carnet de moto? Descárgate DriveQuiz y practica desde tu Smartphone o Tablet. \ufffdSin necesidad de ir a la Autoescuela!");
        params.putString("link", "https://apps.example/testmotocicleta");
        params.putString("picture", "http://cdn.example/fbicons/fb_moto.png");

        //Share
        facebook.dialog(this, "feed", params, this);


    }

    public void share(){
        // Publishes only when a client exists and its session is valid. Otherwise login() creates
        // a new client first.
        if (facebook != null && facebook.isSessionValid()) {
            publishFeed();
        }else{
            login();
        }
    }
}
