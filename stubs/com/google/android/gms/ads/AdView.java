// Stand-in for Google Mobile Ads' banner AdView: an empty view; each load reports error 3 (no fill) until destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // There is no check that the size and unit id were set; the SDK throws
        // IllegalStateException when they are not.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }

    /** The view reports nothing more. */
    public void destroy() {
        destroyed = true;
    }
}
