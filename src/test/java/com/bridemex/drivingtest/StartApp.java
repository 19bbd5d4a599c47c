/*
 * Walks the launch path a user meets and prints each screen's visible text instead of asserting
 * anything. It covers the splash activity, the first-run consent dialog, and then the main screen
 * reached after tapping the dialog's yes button.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app from its launcher activity and prints what each screen shows, answering the
 * first-run consent dialog as a user would. Run with: mvn -B -q test -Dtest=StartApp
 */
public class StartApp extends AppTestCase {

    static void show(String title, View root) {
        System.out.println("=== " + title);
        print(root, "  ");
    }

    static void print(View view, String indent) {
        // A hidden view ends its whole branch. A TextView with text prints itself, and any other
        // group recurses with the same indent, so the output is a flat list of texts.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    static void show(Activity activity) {
        show(activity.getClass().getSimpleName() + ": " + activity.getTitle(), activity.getWindow().getDecorView());
    }

    @Test
    public void start() {
        show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        idle(0);
        Dialog consent = latestDialog();
        show("consent dialog", consent.getWindow().getDecorView());
        System.out.println("--> tap \"" + ((TextView) consent.findViewById(R.id.consent_button_split_yes)).getText() + "\"");
        consent.findViewById(R.id.consent_button_split_yes).performClick();
        idle(0);
        idle(2000);
        show(next(main.class));
    }
}
