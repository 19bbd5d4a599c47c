/*
 * Wraps the default shared preferences in a lazily created singleton. On first construction it
 * writes default values once and records an "initialized" flag, so later launches keep the user's
 * changes. Each getter reads its key with the same default that resetDefaults writes.
 */
package com.bridemex.drivingtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {
	private SharedPreferences prefs;
	private static AppSettings instance = null;
	
	private AppSettings(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Without this flag check, every process start would overwrite the user's choices with the
		// defaults.
		boolean isInitialized = prefs.getBoolean("initialized", false);
		if (!isInitialized) {
			resetDefaults();
			prefs.edit().putBoolean("initialized", true).apply();
		}
	}
	
	/**
	 * The same instance is returned for the whole process, so the context passed on the first call
	 * decides which preferences are read afterwards.
	 */
	static public AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context);
		}
		
		return instance;
	}
	
	public void resetDefaults() {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString("pref_key_select_permission", "C");
		ed.putBoolean("pref_key_auto_advance", true);
		ed.putBoolean("pref_key_sound", true);
		ed.putInt("pref_key_order_by", 0);
		ed.putString("pref_key_select_permission", "C");
		ed.apply();
	}
	
	public boolean isSoundEnabled() {
		return prefs.getBoolean("pref_key_sound", true);
	}
	
	public boolean isAutoAdvance() {
		return prefs.getBoolean("pref_key_auto_advance", true);
	}
	
	public int getOrderBy() {
		return prefs.getInt("pref_key_order_by", 0);
	}
	
	public String getSelectPermission() {
		return prefs.getString("pref_key_select_permission", "C");
	}
}
