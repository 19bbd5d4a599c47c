// Stand-in for Google Mobile Ads' AdSize: only the smart banner size (shrunk name g).
package com.google.android.gms.ads;

public final class AdSize {
    /** SMART_BANNER. */
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
