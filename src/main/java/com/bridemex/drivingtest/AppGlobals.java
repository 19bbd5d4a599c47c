/*
 * Process-wide static state and helpers shared by the app's screens. The current permission, its
 * category list and the shared question list live in static fields that activities read and
 * replace. Helpers without a Context parameter take theirs from BaseActivity.getCurrent(), so they
 * work only after some BaseActivity has run onCreate. The other helpers build alert dialogs and
 * consent and ad builders, load and downscale asset bitmaps, start a new exam and count finished
 * tests in the default shared preferences.
 */
package com.bridemex.drivingtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;

import com.app.consent.AdRequestBuilder;
import com.valvatec.dialog.ProDialogs;
import com.iterationmobile.drivingzhfreemium.R;
import com.bridemex.drivingtest.data.Category;
import com.bridemex.drivingtest.data.Question;
import com.bridemex.drivingtest.data.TestRepository;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AppGlobals {
    public static boolean ready;
    /**
     * Starting value only; the static initializer replaces it with the stored selection when the
     * class is loaded.
     */
    public static String permission = "C";
    static String adPublisherId = "YOUR_PUBLISHER_ID";
    static String privacyUrl= "http://www.apps.example/privacy/theory_apps/";
    public static final int passMark = TestConstants.PASS_SCORE;

    /**
     * Question list of the current test; TestResultActivity reads it and writes it back when it
     * restores saved state.
     */
    public static ArrayList<Question> questions = new ArrayList<Question>();

    public static ArrayList<Category> categories = new ArrayList<Category>();

    static {
        // Runs once at class load and goes through setPermission, so categories is loaded together
        // with the permission. getContext() here returns BaseActivity.current, which must already
        // be set.
        String selectedPermission = AppSettings.getInstance(AppGlobals.getContext()).getSelectPermission();
        AppGlobals.setPermission(selectedPermission);
    }

    /**
     * Derives an inSampleSize from the bounds already decoded into options, and keeps 1 when the
     * image fits both limits. Otherwise the divisor comes from one side only: height/reqHeight
     * when the image is wider than tall, width/reqWidth otherwise, rounded to the nearest integer.
     * Example: 800x600 with limits 200x150 gives 600/150 = 4.0, so 4.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if( height > reqHeight || width > reqWidth )
        {
            float factor = (width > height)? (float) height / reqHeight : (float) width / reqWidth;

            inSampleSize = Math.round(factor);
        }
        return inSampleSize;
    }

    public static Context getContext() {
        return BaseActivity.getCurrent();
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, the second decodes with the
     * computed sample size. Returns null when the asset stream cannot be opened.
     */
    public static Bitmap loadScaledBitmap(String assetPath, int width, int height )
    {
        InputStream stream = TestRepository.openImageStream(assetPath);
        if ( stream == null ) {
            return null;
        }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);

            // The bounds pass has consumed the stream, so it is closed and the asset is opened
            // again for the real decode.
            try {
                stream.close();
            } catch( IOException error) {}

            options.inSampleSize = calculateSampleSize(options, width, height);

            stream = TestRepository.openImageStream(assetPath);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            try {
                stream.close();
            } catch( IOException err ) {}

            return bitmap;
    }

    /**
     * Builder for the consent dialog pointing at the privacy page; consent configuration is
     * skipped when getProStatus() reports the upgrade (1).
     */
    public static ProDialogs.Builder createProDialog(Context context) {
        return new ProDialogs.Builder(context)
                .setUrl(privacyUrl)
                .setSkipConsentConfig(getProStatus()==1);
    }

    /**
     * Returns null instead of throwing when the asset is missing or unreadable.
     */
    public static InputStream openAsset(String assetName) {
        try {
            return getContext().getAssets().open(assetName);
        } catch (IOException err) {
            return null;
        }
    }

    /**
     * Loads the mock exam questions of the current permission into questions.
     */
    public static void loadMockTest() {
        TestRepository.loadRandomQuestions();
    }

    public static void openGoPro(Activity activity) {
        activity.startActivity(new Intent(activity, GoProActivity.class));
    }

    /**
     * Gives only a positive button with no listener, so tapping it just dismisses the dialog.
     */
    public static void showSimpleDialog(Context context, String title, String message, String accept) {
        showDialog(context, title, message, accept, null, null, null);
    }

    public static void showDialog(Context context, String title, String message, String accept, String cancel, DialogInterface.OnClickListener acceptListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = createDialog(context, title, message, accept, cancel, acceptListener, cancelListener);
        dialog.show();
    }

    /**
     * Maps the stored upgrade flag to 1 when it is set and to 2 when it is false or absent.
     */
    public static int getProStatus() {
        boolean pro = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("PRO_UPGRADE_PREF_KEY", false);
        return pro ? 1 : 2;
    }

    /**
     * Each button is added only when its label is non-null, so a null cancel label gives a
     * single-button dialog. A button with a null listener only dismisses.
     */
    public static AlertDialog createDialog(Context context, String title, String message, String accept, String cancel, DialogInterface.OnClickListener acceptListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        if( accept != null) {
            dialog.setButton( AlertDialog.BUTTON_POSITIVE, accept, acceptListener);
        }
        if( cancel != null) {
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancel, cancelListener);
        }
        return dialog;
    }

    /**
     * Decodes at full size with no sampling; on an IOException the trace is printed and null is
     * returned.
     */
    public static Bitmap loadAssetBitmap(String assetPath) {
        Bitmap result = null;
        try {
            InputStream stream = getContext().getAssets().open(assetPath);
            result = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch(IOException err) {
            err.printStackTrace();
        }
        return result;
    }

    public static AdRequestBuilder createAdRequest(Context context) {
        return new AdRequestBuilder(context)
                .setPublisherId(adPublisherId)
                .setPrivacyUrl(privacyUrl)
                .setMode(2);
    }

    /**
     * The repository prepares the new test before the screen starts, and the screen opens in mode
     * 1, which TestResultActivity treats as an exam, at question index 0.
     */
    public static void startTest(Activity owner) {
        TestRepository.prepareNewTest();

        Intent intent = new Intent(owner, TestActivity.class);
        intent.putExtra("Mode", 1); // examen
        intent.putExtra("Question", 0);
        owner.startActivity(intent);
    }

    public static String getAboutTitle() {
        return getContext().getString(R.string.about_title_fmt, getContext().getString(R.string.app_name), "1.1");
    }
    /**
     * @param newPermission the permission to set
     */
    public static void setPermission(final String newPermission) {
        Log.d("Global", "setPermission: " + newPermission);
        permission = newPermission;
        // The category list is reloaded on every change, so categories follow the permission.
        categories = TestRepository.loadCategories(permission);
    }

    /**
     * Gives the localized permission label, a space, then the code, so for permission "C" the text
     * ends in " C".
     */
    public static String getPermissionLabel() {
        return String.format("%s %s", getContext().getString(R.string.permission), permission);
    }

    /**
     * A missing count reads as 0. apply() updates the in-memory preferences at once and writes
     * them to disk in the background.
     */
    public static void incrementTestCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int testCount = prefs.getInt("TEST_COUNT_VAR", 0);
        prefs.edit().putInt( "TEST_COUNT_VAR", testCount+1 ).apply();
        Log.d("Global", "countTest: " + (testCount + 1));
    }
}
