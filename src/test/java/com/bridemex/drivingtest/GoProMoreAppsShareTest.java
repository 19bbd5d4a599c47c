/*
 * Robolectric test of the menu's Go Pro, More Apps and Share buttons. Go Pro opens the pro screen,
 * whose button sends a view intent for the pro package. More Apps sends a view intent for the
 * developer's store page. A row in the More Apps list opens that app's page and finishes the list.
 * Share with no session starts nothing.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoProMoreAppsShareTest extends AppTestCase {

    /**
     * Takes the next started intent and checks that it is ACTION_VIEW on exactly the given URI; a
     * missing intent fails with a NullPointerException.
     */
    static void assertViews(String url) {
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void goProMoreAppsAndShareOpenWhatTheySay() {
        main menu = startApp();
        tap(menu, R.id.Bt_GoPro);
        GoProActivity pro = next(GoProActivity.class);
        assertEquals(pro.getString(R.string.gopro_text), text(pro, R.id.gopro_text));
        tap(pro, R.id.gopro_button);
        assertViews("market://details?id=com.example.drivingtest.pro");
        // The pro status still reads 2 after the store intent, since GoProActivity only opens the
        // page.
        assertEquals(2, AppGlobals.getProStatus());

        tap(menu, R.id.Bt_MoreApps);
        assertViews("https://play.google.com/store/apps/dev?id=0000000000000000000");

        // The list screen is built directly from the class, without an intent from the app.
        MoreAppsActivity apps = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        ListView list = (ListView) apps.findViewById(R.id.AppList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Test Camión", PracticeTest.rowText(list, 1, R.id.titleTopic));
        ImageView icon = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imageTopic);
        // The icon is checked by the drawable resource it was created from, which the shadow
        // records.
        assertEquals(R.drawable.more_app_2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        clickRow(list, 1);
        // Choosing an app both finishes the list and sends a view intent for that app's store
        // page.
        assertTrue(apps.isFinishing());
        assertViews("market://details?id=com.example.testcamion");

        tap(menu, R.id.Bt_Share);
        assertNotNull(menu.facebook);
        assertFalse(menu.facebook.isSessionValid()); // no session, so no feed is posted
        // A null nextIntent shows that the share tap started no activity.
        assertNull(nextIntent());
    }
}
