// Stand-in for the crash-reporting SDK's starter (shrunk name b.a.a.a.c, a(Context, kit) = start): it starts nothing.
package b.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class c {
    public static void a(Context context, Crashlytics kit) {
    }
}
