// Stand-in for Google Mobile Ads' MobileAds: initialising does nothing, as no ad is served.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
