// Stand-in for the support library's Fragment: attached to its activity by the pager, it creates its view and then runs d(null).
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity activity;
    View view;

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated. */
    public void d(Bundle savedInstanceState) {
    }

    /** getView. */
    public View r() {
        return view;
    }

    /** Attaches to the activity, creates the view inside container and adds it there, then runs d(null). */
    public void attach(Activity host, ViewGroup container) {
        activity = host;
        view = a(LayoutInflater.from(host), container, null);
        if (view != null) {
            container.addView(view);
        }
        d(null);
    }
}
