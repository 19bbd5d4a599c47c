package com.app.ads;

import com.app.consent.AdsLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bridemex.drivingtest.AppGlobals;

public class AdsManager {

    public static InterstitialAd interstitial;

    public static void loadAd(final String adUnitId) {
        // When getProStatus() is 1, no interstitial is created and the field keeps its previous
        // value.
        if (AppGlobals.getProStatus() == 1) return;
        interstitial = new InterstitialAd(AppGlobals.getContext());
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Each onAdClosed() callback issues a new request on the same interstitial, so it is
                // reloaded without another loadAd call.
                requestAd();
            }
        });
        requestAd();
    }

    private static AdRequest buildAdRequest() {
        return AdsLoader.getInstance(AppGlobals.getContext()).buildAdRequest();
    }

    /**
     * Returns true only after show() was called on a ready interstitial. While the field is null,
     * this starts a load and returns false, so the first call never shows an ad.
     */
    public static boolean showAd(String adUnitId) {
        if (AppGlobals.getProStatus() == 1) return false;
        if (interstitial!=null) {
            if (interstitial.isLoaded()) {
                interstitial.show();
                return true;
            } else {
                return false;
            }
        } else {
            loadAd(adUnitId);
        }
        return false;
    }

    private static void requestAd() {
        // The request is rebuilt each time, so it follows the consent status current at that
        // moment.
        if (interstitial!=null) interstitial.loadAd(buildAdRequest());
    }
}
