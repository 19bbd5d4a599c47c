// Stand-in for the old Facebook SDK client: sign-in is not rebuilt, so nothing is authorised or posted; requests write a log line.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {
    private static final String TAG = "Facebook";

    public interface DialogListener {
    }

    public Facebook(String appId) {
    }

    public void authorize(Activity activity, String[] permissions, int requestCode, DialogListener listener) {
        Log.i(TAG, "authorize: sign-in is not available");
    }

    /** No sign-in happens here. */
    public boolean isSessionValid() {
        return false;
    }

    /**
     * The token is ignored; the SDK stores it.
     */
    public void setAccessToken(String accessToken) {
    }

    public void setAccessExpires(long expires) {
    }

    /**
     * The result is ignored; the SDK finishes sign-in and calls the listener.
     */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is shown. */
    public void dialog(Context context, String action, Bundle params, DialogListener listener) {
        Log.i(TAG, "dialog " + action + ": not available");
    }
}
