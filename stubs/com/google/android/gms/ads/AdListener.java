// Stand-in for Google Mobile Ads' AdListener (shrunk names a() loaded, b() closed): every callback is empty.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** onAdLoaded. */
    public void a() {
    }

    /** onAdClosed. */
    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
