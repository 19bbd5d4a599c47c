/*
 * Keeps one shared consent manager that refreshes consent information for the config's publisher
 * id, shows ConsentDialog when consent is needed and no choice is stored, and otherwise runs the
 * config's completion runnable at once. Results are stored through ConsentInformation and in a
 * private preferences file, which also records whether an update has ever succeeded and whether
 * the user chose to go ad-free. createAdRequestBuilder reads the stored status on each call, so
 * requests built after the dialog closes follow the user's choice.
 */
package com.app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdsLoader {

    private static final String TAG = "c";
    private Context context;
    private ConsentInformation information;
    private boolean adFree;

    private static AdsLoader instance;

    private AdsLoader(Context context) {
        this.context = context;
        information = ConsentInformation.getInstance(context);
        adFree = getPreferences().getBoolean("userPrefersAdFree", false);
    }

    /**
     * Created lazily on first call; later calls only replace the context, so preferences are then
     * read through the context passed most recently.
     */
    public static AdsLoader getInstance(Context context) {
        if (instance==null) {
            instance = new AdsLoader(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    private void setInfoUpdated(boolean updated) {
        getPreferences().edit().putBoolean("it_consent_info_updated", updated).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("it_consent", Context.MODE_PRIVATE);
    }

    private boolean isInfoUpdated() {
        return getPreferences().getBoolean("it_consent_info_updated", false);
    }

    public ConsentInformation getConsentInformation() {
        return information;
    }

    /**
     * Both listener branches decide the same way: the dialog opens only when needsConsent() is
     * true and the status is UNKNOWN, and every other case calls complete() straight away.
     */
    public void requestUpdate(final AdRequestBuilder config) {
        String[] publisherId = { config.publisherId };
        information.requestConsentInfoUpdate(publisherId, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d(TAG, "onConsentInfoUpdated: "+consentStatus);
                // Stored before needsConsent() runs, so from the first successful update onward
                // the EEA check replaces the unconditional true.
                setInfoUpdated(true);
                if (needsConsent() && consentStatus== ConsentStatus.UNKNOWN) {
                    showConsentDialog(config);
                } else {
                    config.complete();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String reason) {
                Log.d(TAG, "onFailedToUpdateConsentInfo: "+reason);
                // On failure the status comes from the last stored value; on a first run the
                // updated flag is still false, so an UNKNOWN status opens the dialog.
                if(needsConsent() && getConsentStatus()== ConsentStatus.UNKNOWN) {
                    showConsentDialog(config);
                } else {
                    config.complete();
                }
            }
        });
    }

    public void setStatus(ConsentStatus status) {
        information.setConsentStatus(status);
    }

    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
        getPreferences().edit().putBoolean("userPrefersAdFree", adFree).apply();
    }

    public void showConsentDialog(final AdRequestBuilder config) {
        new ConsentDialog.Builder(config)
                .setCallback(new ConsentCallback() {
                    @Override
                    public void onConsentResult(ConsentStatus status, Boolean buyClicked) {
                        Log.d(TAG, "Consent status: " + information.getConsentStatus());
                        // The choice is stored and the buy flag persisted before complete() hands
                        // control back to the caller.
                        setStatus(status);
                        setAdFree(buyClicked);
                        config.complete();
                    }
                })
                .build()
                .show();
    }

    /**
     * True until an update has succeeded at least once, so a device that never reached the consent
     * server is treated as needing consent.
     */
    public boolean needsConsent() {
        if (!isInfoUpdated()) return true;
        return information.isRequestLocationInEeaOrUnknown();
    }

    public ConsentStatus getConsentStatus() {
        return information.getConsentStatus();
    }

    public AdRequest.Builder createAdRequestBuilder() {
        ConsentStatus status = information.getConsentStatus();
        // UNKNOWN is treated as NON_PERSONALIZED, so only an explicit PERSONALIZED status yields a
        // request without the npa extra; for example, a fresh install with no choice gets npa set
        // to 1.
        if (status == ConsentStatus.UNKNOWN) status= ConsentStatus.NON_PERSONALIZED;
        AdRequest.Builder builder = new AdRequest.Builder();
        if (status == ConsentStatus.NON_PERSONALIZED)
        {
            // Ask AdMob for non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder;
    }

    public AdRequest buildAdRequest() {
        return createAdRequestBuilder().build();
    }
}
