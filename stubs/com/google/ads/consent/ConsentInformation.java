// Stand-in for the Consent SDK's ConsentInformation: its server can't be reached; the status is kept in preferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class ConsentInformation {
    private static final String KEY_STATUS = "consent_status";
    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        // A new object on each call, unlike the SDK's single instance; the status is still shared
        // through one preferences file.
        return new ConsentInformation(context.getApplicationContext());
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always fails, posted to the main thread.
                listener.onFailedToUpdateConsentInfo("Consent server unreachable");
            }
        });
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(KEY_STATUS, status.name()).apply();
    }

    /** UNKNOWN while none is stored. */
    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    /** The location is unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** None is known without the server. */
    public List<AdProvider> getAdProviders() {
        return Collections.emptyList();
    }
}
