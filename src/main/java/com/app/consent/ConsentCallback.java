/*
 * No-op result listener; ConsentDialog falls back to it when none is set.
 */
package com.app.consent;

import com.google.ads.consent.ConsentStatus;

public class ConsentCallback {
    public void onConsentResult(ConsentStatus status, Boolean buyClicked) {
    }
}
