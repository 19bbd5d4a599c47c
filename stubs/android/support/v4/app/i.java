// Stand-in for the support library's Fragment as the app calls it (shrunk name i): its host activity and resources.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

public class i extends Fragment {

    /** getActivity. */
    public Activity i() {
        return activity;
    }

    /** getContext. */
    public Context k() {
        return activity;
    }

    /** getResources. */
    public Resources l() {
        return activity.getResources();
    }

    /** getString. */
    public String a(int resId) {
        return activity.getString(resId);
    }
}
