// Stand-in for the Fabric SDK's starter, Fabric.with(Context, kit): it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics kit) {
    }
}
