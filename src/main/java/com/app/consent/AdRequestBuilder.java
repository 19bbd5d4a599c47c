/*
 * Carries the settings for one consent flow: context, publisher id, privacy URL, completion
 * runnable and mode word, set through chained setters. AdsLoader and ConsentDialog read the
 * protected fields directly, and complete() signals that the flow is over.
 */
package com.app.consent;

import android.content.Context;

public class AdRequestBuilder {

    protected Context
            context;

    protected String
        publisherId,
        privacyUrl;

    protected Runnable
            onComplete;

    protected int
            mode;

    public AdRequestBuilder(Context context) {
        this.context = context;
        // Default 2 selects the split layout with buy buttons hidden, since bit 0x10 is clear.
        this.mode = 2;
    }

    public AdRequestBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AdRequestBuilder setOnComplete(Runnable onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    public AdRequestBuilder setPublisherId(String publisherId) {
        this.publisherId = publisherId;
        return this;
    }

    public void complete() {
        if (onComplete!=null) {
            onComplete.run();
        }
    }

    public AdRequestBuilder setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
        return this;
    }
}
