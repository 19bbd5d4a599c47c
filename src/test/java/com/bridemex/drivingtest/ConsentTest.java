/*
 * Robolectric tests of the ad-consent flow. Answering no and then choosing non-personalised stores
 * NON_PERSONALIZED, adds npa to ad requests and keeps the dialog away on the next start. Answering
 * yes stores PERSONALIZED, builds requests with no AdMob extras and lets the exam create an
 * interstitial. A stored pro flag skips the dialog and all ads.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.app.ads.AdsManager;
import com.app.consent.AdsLoader;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ConsentTest extends AppTestCase {

    static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).isShown();
    }

    @Test
    public void noThanksRecordsNonPersonalisedAndTheNextStartSkipsTheDialog() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(0);
        Dialog consent = latestDialog();
        // The partners link swaps the main page for the privacy page inside the same dialog, and
        // the back button swaps them again.
        consent.findViewById(R.id.consent_link_partners).performClick();
        assertTrue(shown(consent, R.id.consent_page_privacy));
        assertFalse(shown(consent, R.id.consent_page_main));
        consent.findViewById(R.id.consent_button_privacy_back).performClick();
        assertTrue(shown(consent, R.id.consent_page_main));

        consent.findViewById(R.id.consent_button_split_no).performClick();
        assertTrue(shown(consent, R.id.consent_page_split_no_thanks));
        // The no-thanks page is shown without its buy button.
        assertFalse(shown(consent, R.id.consent_button_split_buy));
        consent.findViewById(R.id.consent_button_split_non_personalized).performClick();
        idle(0);
        assertFalse(consent.isShowing());
        // The choice is stored by the time the dialog closes, as the AdsLoader singleton reports.
        assertEquals(ConsentStatus.NON_PERSONALIZED, AdsLoader.getInstance(RuntimeEnvironment.getApplication()).getConsentStatus());
        idle(2000);
        main menu = next(main.class);
        assertEquals(View.GONE, menu.findViewById(R.id.banner).getVisibility());
        // A non-personalised request carries npa set to "1" in the AdMob adapter's extras bundle.
        assertEquals("1", AdsLoader.getInstance(menu).buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The count of dialogs shown so far is taken before the second start; the same count
        // afterwards proves no consent dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(0);
        idle(2000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        next(main.class);
    }

    @Test
    public void personalisedRequestsCarryNoNpaAndTheExamAsksForInterstitials() {
        main menu = startApp(R.id.consent_button_split_yes);
        assertEquals(ConsentStatus.PERSONALIZED, AdsLoader.getInstance(menu).getConsentStatus());
        // A personalised request has no AdMob extras bundle at all, rather than one with a
        // different npa value.
        assertNull(AdsLoader.getInstance(menu).buildAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        tap(menu, R.id.Bt_Mock);
        TestActivity exam = next(TestActivity.class);
        assertNotNull(AdsManager.interstitial);
        // Eleven taps reach question index 11, so an interstitial that never loads does not hold
        // up Next.
        for (int i = 0; i < 11; i++) tap(exam, R.id.NextQuestion); // no ad loads: the exam goes on
        assertEquals(11, exam.questionIndex);
    }

    @Test
    public void proStatusSkipsConsentAndAds() {
        // commit writes the flag synchronously, before the splash starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("PRO_UPGRADE_PREF_KEY", true).commit();
        main menu = startApp(0);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // No child at all in the banner means no ad view was even created, not just one left
        // hidden.
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.banner)).getChildCount());
        tap(menu, R.id.Bt_Mock);
        next(TestActivity.class);
        // The exam keeps the interstitial field null once freshInstall has cleared it.
        assertNull(AdsManager.interstitial);
    }
}
