// Stand-in for the outside library main calls on first launch (shrunk name org.b.a.a_2): it does nothing.
package org.b.a;

import android.app.Activity;

public class a_2 {
    public static void a(Activity activity) {
    }
}
