/*
 * Shows the app's preference screen through a fragment and trims it to the options that apply. The
 * permit picker is kept only when more than one permit exists, restore purchases only for pro
 * status 2, and the social entry is always removed. Clicks on preferences play a sound and are
 * dispatched by key to dialogs or a help page. A change to the chosen permit is pushed to the
 * app's global permission. The change listener is registered in onResume and removed in onPause,
 * so changes are only handled while the screen is in front.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Permit;
import com.bridemex.drivingtest.data.TestRepository;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Display the fragment as the main content.
		getFragmentManager().beginTransaction()
		.replace(android.R.id.content, new SettingsFragment())
		.commit();		
	}
	
	public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		/**
		 * Set in onActivityCreated, which runs after onCreate and setupPreferences, so only click
		 * and dialog code uses it.
		 */
		Context context;
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			
			context = getActivity();
		}
		
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.preferences);
			setupPreferences();
		}
		
		// Prepares the preferences screen
		// Removing preferences not used depending on the app options
		void setupPreferences()
		{
			// Setup tests options
			PreferenceCategory testCategory = (PreferenceCategory) findPreference("pref_key_tests");
			// The number of permits decides below whether the permit picker is kept.
			ArrayList<Permit> permits = TestRepository.loadPermits();
			
			ListPreference listPref = (ListPreference) testCategory.findPreference("pref_key_select_permission");
			
			if( permits.size() > 1 )
			{			
				String [] labels = new String[permits.size()];
				String [] values = new String[permits.size()];
				
				for( int i=0; i < permits.size(); i++ )
				{
					Permit permit = permits.get(i);
					// Each label shows the permit name with its id in parentheses, while the
					// stored value is the id alone, so the saved preference holds just the permit
					// id.
					labels[i] = String.format("%s (%s)", permit.name, permit.id);
					values[i] = permit.id;
				}
				
				listPref.setEntries(labels);
				listPref.setEntryValues(values);
			}
			else
			{
				// Remove list permit
				PreferenceScreen screen = (PreferenceScreen) findPreference("pref_key_screen");
				// With one permit or none, the whole tests category is removed instead of showing
				// a list with a single entry.
				screen.removePreference(testCategory);
			}
			
			PreferenceCategory categorySettings = (PreferenceCategory) findPreference("pref_key_settings");
			
			// Restore purchases is only kept when the pro status is 2
			if( AppGlobals.getProStatus() != 2 )
			{
				Preference restorePref = categorySettings.findPreference("pref_key_restore_purchases");
				categorySettings.removePreference(restorePref);
			}
			
			// Follow us in social networks is always removed
			Preference social = findPreference("pref_key_social");
			getPreferenceScreen().removePreference(social);
		}

		@Override
		public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) 
		{
			String key = preference.getKey();			
			Log.d("PREF", "click: " + key );
			
			SoundPlayer.play( R.raw.click, context );
			if( key.equals("pref_key_reset_scores") )
				confirmReset();
			else if( key.equals("pref_key_restore_purchases") )
			{
			}
			else if( key.equals("pref_key_instructions") )
			{
				Intent intent = new Intent(getActivity(), VisorActivity.class);
				intent.putExtra("title", getActivity().getString(R.string.title_help));
				// The help file path goes through localizedPath before it is loaded from the app
				// assets by the viewer.
				intent.putExtra("url", "file:///android_asset/" + TestRepository.localizedPath("help.html"));
				startActivity(intent);
			}
			else if( key.equals("pref_key_about") )
			{
				showAbout();
			}
			else if( key.equals("pref_key_follow_us") )
			{
			}
			else if( key.equals("pref_key_privacy") )
			{
				AppGlobals.createProDialog(getActivity()).build().show();				
			}

			// Returns the base result for every key, whether or not a branch above handled it.
			return super.onPreferenceTreeClick(preferenceScreen, preference);
		}
		
		// Asks the user to confirm resetting the scores
		void confirmReset()
		{
			// Show dialog
			AppGlobals.showDialog ( context, getString(R.string.opc_reset_scores) ,
					getString(R.string.msg_reset), getString(R.string.no), getString(R.string.yes), 
					// Cancel button
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) { 
					// Cancel only closes the dialog and changes nothing else.
					dialog.cancel();
				}
			},
			// Yes: reset the scores
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					TestRepository.closeDatabase();
				}
			});
		 }	
				
		// Show about dialog
		void showAbout()
		{
			AppGlobals.showSimpleDialog(
					context, 
					AppGlobals.getAboutTitle(), 
					context.getString(R.string.about_text), context.getString(R.string.ok));
		}
		
		// Reacts to the selection of a new permit 
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
			Log.d("PREF", "change: " + key );

			if( key.equals("pref_key_select_permission") )
			{
				// Falls back to "C" if the key has no stored string.
				String selectedPermission = sharedPreferences.getString(key, "C");
				AppGlobals.setPermission(selectedPermission);
			}
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// Paired with the unregister in onPause so the listener is not left attached after the
			// screen leaves the front.
			getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);			
		}
		@Override
		public void onPause() {
			super.onPause();
			getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);			
		}	
	}
}
