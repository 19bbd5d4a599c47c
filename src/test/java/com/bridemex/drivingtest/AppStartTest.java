/*
 * Robolectric test of a first launch. The splash shows the consent dialog with its split button
 * group, the yes button closes it, and after the splash's wait the main menu opens with all nine
 * buttons shown. The test then checks that the banner stays hidden when no ad fills, and that no
 * new ad view replaces the old one after the menu is destroyed.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstStartAsksConsentThenOpensMainMenu() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // idle(0) runs the main-looper tasks already due, which brings up the dialog that setup
        // left queued.
        idle(0);
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());
        assertTrue(consent.findViewById(R.id.consent_buttons_split).isShown());

        consent.findViewById(R.id.consent_button_split_yes).performClick();
        assertFalse(consent.isShowing());
        idle(0);
        // One second in, no activity has started yet, which proves the splash waits longer than
        // that.
        idle(1000);
        assertEquals(null, nextIntent()); // the interstitial reported no fill; the splash waits 2 s
        idle(1000);

        // nextController asserts that the next started intent names main before it builds the
        // activity.
        ActivityController<main> controller = nextController(main.class);
        main menu = controller.get();
        for (int id : new int[] {R.id.Bt_Mock, R.id.Bt_Practice, R.id.Bt_Search, R.id.Bt_Stats, R.id.Bt_Book,
                R.id.Bt_Settings, R.id.Bt_GoPro, R.id.Bt_MoreApps, R.id.Bt_Share}) {
            assertTrue(menu.findViewById(id).isShown());
        }
        assertEquals("Examen", text(menu, R.id.Bt_Mock));

        // No ad fills the banner, which stays hidden; once the menu is closed, no retry loads another
        ViewGroup banner = (ViewGroup) menu.findViewById(R.id.banner);
        idle(0);
        assertEquals(View.GONE, banner.getVisibility());
        View ad = banner.getChildAt(0);
        controller.pause().stop().destroy();
        idle(60 * 1000);
        // The same child at index 0 a minute after the destroy shows that no retry replaced the ad
        // view.
        assertSame(ad, banner.getChildAt(0));
    }
}
