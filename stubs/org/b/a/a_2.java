// Stand-in for the outside library that main calls on first launch: it does nothing.
package org.b.a;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity) {
    }
}
