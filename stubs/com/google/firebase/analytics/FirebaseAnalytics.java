// Stand-in for Firebase Analytics: events are written to the Android log while collection is enabled.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private boolean enabled = true;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            Log.i(TAG, "event " + name + (params != null ? " " + params : ""));
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Kept in memory only, so every launch starts enabled; the SDK persists this setting
        // across app restarts.
        this.enabled = enabled;
    }
}
