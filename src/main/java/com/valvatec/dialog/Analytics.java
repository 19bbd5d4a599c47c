/*
 * Keeps one shared instance that switches Firebase Analytics collection on or off and stores
 * whether the privacy policy was accepted as a boolean in private shared preferences.
 */
package com.valvatec.dialog;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    private static final String TAG = "b";
    private static Analytics instance;

    private Context context;

    private Analytics(Context context) {
        this.context = context;
    }

    /**
     * Only the context from the first call is stored, and later calls return that same instance
     * whatever context they pass.
     */
    public static Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
    }

    public void setPolicyAccepted(boolean accepted) {
        context.getSharedPreferences("it_privacy_policy", Context.MODE_PRIVATE).edit().putBoolean("privacy_policy_accepted", accepted).apply();
    }

    /**
     * Reads the flag that setPolicyAccepted writes, and gives false until it has been written.
     */
    public boolean isPolicyAccepted() {
        return context.getSharedPreferences("it_privacy_policy", Context.MODE_PRIVATE).getBoolean("privacy_policy_accepted", false);
    }
}
