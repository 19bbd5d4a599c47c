/*
 * Robolectric test of the book screens. The index lists three topics, the second opens a section
 * of subsection pages, and a page opens its asset file in a WebView. Each screen is recreated, as
 * on a rotation, before its title and content are checked, so everything must come back from the
 * intent or from saved state.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.iterationmobile.drivingzhfreemium.R;

import org.junit.Test;

public class BookTest extends AppTestCase {

    /**
     * Returns the visibility of a row's disclosure arrow; the test expects it shown on the row
     * that opens a section of subsections and gone on the introduction row.
     */
    static int arrow(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.disclosureIndicator).getVisibility();
    }

    @Test
    public void opensASectionOfSubsectionsThenItsPage() throws Exception {
        tap(startApp(), R.id.Bt_Book);
        IndexBookActivity index = next(IndexBookActivity.class);
        ListView top = (ListView) index.findViewById(R.id.list_view);
        assertEquals(3, top.getAdapter().getCount());
        assertEquals("Introducción", PracticeTest.rowText(top, 0, R.id.titleTopic));
        assertEquals(View.GONE, arrow(top, 0));
        assertEquals(View.VISIBLE, arrow(top, 1));

        clickRow(top, 1);
        // A rotation recreates the screen: it keeps its place in the book
        IndexBookActivity section = nextController(IndexBookActivity.class).recreate().get();
        assertEquals("Tema 1: Señales", section.getTitle());
        ListView pages = (ListView) section.findViewById(R.id.list_view);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("Señales de prohibición", PracticeTest.rowText(pages, 1, R.id.titleTopic));

        clickRow(pages, 1);
        // The page viewer is recreated as well and must load the same URL again.
        VisorActivity visor = nextController(VisorActivity.class).recreate().get();
        assertEquals("Señales de prohibición", visor.getTitle());
        assertEquals("file:///android_asset/books/senales_prohibicion.html",
                shadowOf((WebView) visor.findViewById(R.id.webView)).getLastLoadedUrl());
        // Opening the asset proves that the URL names a file that exists, since the WebView shadow
        // only records the URL.
        visor.getAssets().open("books/senales_prohibicion.html").close();
    }
}
