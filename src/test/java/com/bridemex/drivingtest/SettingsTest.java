/*
 * Works the settings screen through its preference rows: the permit choice changes which practice
 * categories appear and score reset asks first. The auto-advance and sound switches change exam
 * and menu behaviour, and help, about and privacy open their screens. openSettings reaches the
 * fragment from the main menu, and click performs a row's click, then calls idle(0) before the
 * test looks at what it opened.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.ListPreference;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.consent.AdsLoader;
import com.google.ads.consent.ConsentStatus;
import com.iterationmobile.drivingzhfreemium.R;
import com.valvatec.dialog.Analytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

public class SettingsTest extends AppTestCase {

    static SettingsActivity.SettingsFragment openSettings(main menu) {
        tap(menu, R.id.Bt_Settings);
        SettingsActivity settings = next(SettingsActivity.class);
        // The fragment is looked up in android.R.id.content; if it sits elsewhere this returns
        // null and the caller fails on first use.
        return (SettingsActivity.SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps a preference's row. */
    static void click(SettingsActivity.SettingsFragment settings, String key) {
        settings.findPreference(key).performClick(settings.getPreferenceScreen());
        idle(0);
    }

    static int categoryCount(main menu) {
        tap(menu, R.id.Bt_Practice);
        ListView list = (ListView) next(CategoriesActivity.class).findViewById(R.id.listCategories);
        return list.getAdapter().getCount();
    }

    @Test
    public void permitChangeAndScoreReset() {
        main menu = startApp();
        SettingsActivity.SettingsFragment settings = openSettings(menu);
        ListPreference permits = (ListPreference) settings.findPreference("pref_key_select_permission");
        assertEquals(Arrays.asList("Permiso B (B)", "Permiso C (C)"), Arrays.asList(permits.getEntries()));
        click(settings, "pref_key_select_permission");
        // Permits are listed B then C, so item 0 selects B, which offers four practice categories.
        shadowOf((AlertDialog) latestDialog()).clickOnItem(0);
        idle(0);
        assertEquals("B", AppGlobals.permission);
        tap(menu, R.id.Bt_Practice);
        CategoriesActivity categories = next(CategoriesActivity.class);
        ListView list = (ListView) categories.findViewById(R.id.listCategories);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Conducción de turismos", PracticeTest.rowText(list, 3, R.id.LST_TITLE));

        // Saves one exam for B with every question right.
        takeExam(menu, q -> true);
        assertEquals(1, com.bridemex.drivingtest.data.TestRepository.loadStats("B").total);
        settings = openSettings(menu);
        click(settings, "pref_key_reset_scores");
        answer(DialogInterface.BUTTON_POSITIVE); // "No"
        // Declining keeps the saved exam.
        assertEquals(1, com.bridemex.drivingtest.data.TestRepository.loadStats("B").total);
        click(settings, "pref_key_reset_scores");
        answer(DialogInterface.BUTTON_NEGATIVE); // "Sí"

        tap(menu, R.id.Bt_Practice);
        categories = next(CategoriesActivity.class);
        // After confirming, both the practice progress and the count of tests taken are back to
        // zero.
        assertEquals("0%", text(categories, R.id.app_progress_bar_text));
        tap(menu, R.id.Bt_Stats);
        assertEquals("0", text(next(StatsActivity.class), R.id.lbl_test_taken));
    }

    @Test
    public void autoAdvanceAndSoundFollowTheirSwitches() {
        // Counts each MediaPlayer created; the one-slot array lets the lambda change the count.
        int[] players = new int[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players[0]++);
        main menu = startApp();
        tap(menu, R.id.Bt_Search);
        assertEquals(1, players[0]); // the click sound

        SettingsActivity.SettingsFragment settings = openSettings(menu);
        // Both switches start on, so one click each turns auto-advance and sound off.
        click(settings, "pref_key_auto_advance");
        click(settings, "pref_key_sound");
        assertFalse(AppSettings.getInstance(menu).isAutoAdvance());
        players[0] = 0;
        tap(menu, R.id.Bt_Mock);
        // With sound off, leaving the menu creates no player.
        assertEquals(0, players[0]);

        TestActivity exam = next(TestActivity.class);
        choose(exam, true);
        idle(500);
        // With auto-advance off, choosing an answer and waiting half a second leaves the exam on
        // question 0.
        assertEquals(0, exam.questionIndex);
    }

    @Test
    public void helpAboutAndPrivacyOpen() {
        main menu = startApp();
        SettingsActivity.SettingsFragment settings = openSettings(menu);
        assertNull(settings.findPreference("pref_key_social"));
        assertTrue(settings.findPreference("pref_key_restore_purchases") != null);

        click(settings, "pref_key_instructions");
        Intent help = nextIntent();
        assertEquals(VisorActivity.class.getName(), help.getComponent().getClassName());
        // Help opens VisorActivity with the bundled help page as its url extra.
        assertEquals("file:///android_asset/doc/help.html", help.getStringExtra("url"));

        click(settings, "pref_key_about");
        assertEquals("Test Conducir B y C (versión 1.1)", shadowOf((AlertDialog) latestDialog()).getTitle().toString());
        answer(DialogInterface.BUTTON_POSITIVE);

        click(settings, "pref_key_privacy");
        Dialog privacy = latestDialog();
        assertTrue(privacy.isShowing());
        assertTrue(((TextView) privacy.findViewById(R.id.privacy_description)).getText().toString().contains("Test Conducir B y C"));
        CheckBox personalised = (CheckBox) privacy.findViewById(R.id.privacy_check_custom_ads);
        // The personalised-ads box starts shown and ticked; unticking it switches consent to
        // non-personalised at once, before accept is tapped.
        assertTrue(personalised.isShown() && personalised.isChecked());
        personalised.performClick();
        assertEquals(ConsentStatus.NON_PERSONALIZED, AdsLoader.getInstance(menu).getConsentStatus());
        // Accept closes the dialog and marks the policy accepted in Analytics.
        privacy.findViewById(R.id.privacy_button_accept).performClick();
        idle(0);
        assertFalse(privacy.isShowing());
        assertTrue(Analytics.getInstance(menu).isPolicyAccepted());
    }
}
