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

    /** authorize. */
    public void a(Activity activity, String[] permissions, int requestCode, DialogListener listener) {
        Log.i(TAG, "authorize: sign-in is not available");
    }

    /** isSessionValid: no sign-in happens here. */
    public boolean a() {
        return false;
    }

    /** setAccessToken. */
    public void a(String accessToken) {
    }

    /** setAccessExpires. */
    public void a(long expires) {
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** dialog: nothing is shown. */
    public void a(Context context, String action, Bundle params, DialogListener listener) {
        Log.i(TAG, "dialog " + action + ": not available");
    }
}
