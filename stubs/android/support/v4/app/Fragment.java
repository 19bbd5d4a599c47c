// Stand-in for the support library's Fragment: attached to its activity by the pager, it creates its view and then runs onActivityCreated(null).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity activity;
    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public String getString(int resId) {
        return activity.getString(resId);
    }

    /** Attaches to the activity, creates the view inside container and adds it there, then runs onActivityCreated(null). */
    public void attach(Activity host, ViewGroup container) {
        // Unlike the support library, only onCreateView and onActivityCreated run here, with null
        // state; onAttach, onCreate, onStart and onResume are never called.
        activity = host;
        view = onCreateView(LayoutInflater.from(host), container, null);
        if (view != null) {
            container.addView(view);
        }
        onActivityCreated(null);
    }
}
