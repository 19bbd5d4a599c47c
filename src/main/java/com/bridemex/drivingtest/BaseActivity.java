/*
 * Common base for the app's activities. Each instance publishes itself as current in onCreate,
 * onStart and onResume, and AppGlobals.getContext() returns that value. On creation it merges the
 * intent extras and the saved state into one bundle exposed by getExtras(). Starting another
 * activity through the overridden start methods first makes the window ignore touches, and
 * onResume makes it accept them again, so taps made while a new screen is opening are dropped. Its
 * menu inflater wraps the platform one so that items with action views still reach
 * onOptionsItemSelected.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
    private Bundle extras;
    private boolean firstLaunch;
    private boolean destroyed;
    /**
     * Holds the activity that most recently passed onCreate, onStart or onResume. This class never
     * clears it, so after that activity is destroyed it still refers to it.
     */
    static BaseActivity current;
    private ActionViewMenuInflater menuInflater;

    public static BaseActivity getCurrent() {
        return current;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Built once per activity and reused on later calls.
        if( menuInflater == null) {
            menuInflater = new ActionViewMenuInflater(this, super.getMenuInflater());
        }
        return menuInflater;
    }

    // makes the window accept touches again
    public void allowTouches() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    // blocks touches on the window while another screen is being started
    public void blockTouches() {
        // Posted through runOnUiThread so that callers on any thread change the window flags on
        // the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    public Bundle getExtras() {
        return extras;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that code run during it already sees this activity as
        // current.
        current = this;
        destroyed = false;
        super.onCreate(savedInstanceState);
        extras = new Bundle();
        if( getIntent() != null && getIntent().getExtras() != null)
          extras.putAll( getIntent().getExtras() );
        // Saved state is merged after the intent extras, so a key present in both takes the saved
        // value.
        if( savedInstanceState != null)
          extras.putAll( savedInstanceState );
        // True only on a fresh start, false after recreation from saved state.
        firstLaunch = (savedInstanceState == null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onResume() {
        current = this;
        super.onResume();
        // Undoes the blockTouches from a start call made before the user left this screen.
        allowTouches();
    }

    @Override
    protected void onStart() {
        current = this;
        super.onStart();
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean wasDestroyed() {
        return destroyed;
    }

	@Override
	public void startActivity(Intent intent) {
		// Touches stay blocked until this activity resumes again; the two start methods below do
		// the same.
		blockTouches();
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		blockTouches();
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startIntentSenderForResult(IntentSender intent,
			int requestCode, Intent fillInIntent, int flagsMask,
			int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
		blockTouches();
		super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
				extraFlags);
	}

	static class ActionViewMenuInflater extends MenuInflater {
	    private Activity activity;
	    private MenuInflater inflater;

	    ActionViewMenuInflater(Activity activity, MenuInflater inflater) {
	      super(activity);
	      this.activity = activity;
	      this.inflater = inflater;
	    }

	    @Override
	    public void inflate(int menuRes, final Menu menu) {
	      // Only top-level items are visited; items inside submenus keep their default handling.
	      inflater.inflate(menuRes, menu);
	      for (int i = 0; i < menu.size(); i++) {
	        final MenuItem item = menu.getItem(i);
	        View actionView = item.getActionView();
	        // actionView can be null
	        if (actionView != null) {
	          // A click on the custom action view is forwarded to onOptionsItemSelected as if the
	          // item itself had been selected.
	          actionView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	              activity.onOptionsItemSelected(item);
	            }
	          });
	        }
	      }
	    }
	  }
}
