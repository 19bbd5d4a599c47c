package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstStartAsksConsentThenOpensMainMenu() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle(0);
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());
        assertTrue(consent.findViewById(R.id.consent_buttons_split).isShown());

        consent.findViewById(R.id.consent_button_split_yes).performClick();
        assertFalse(consent.isShowing());
        idle(0);
        idle(1000);
        assertEquals(null, nextIntent()); // the interstitial reported no fill; the splash waits 2 s
        idle(1000);

        main menu = next(main.class);
        for (int id : new int[] {R.id.Bt_Mock, R.id.Bt_Practice, R.id.Bt_Search, R.id.Bt_Stats, R.id.Bt_Book,
                R.id.Bt_Settings, R.id.Bt_GoPro, R.id.Bt_MoreApps, R.id.Bt_Share}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        assertEquals("Examen", text(menu, R.id.Bt_Mock));
    }
}
