/*
 * Checks what each of the five home-list items does under Robolectric. Each test calls serve()
 * before launching home through HomeTest.launch, so the items come from the served data. The first
 * test taps every item and reads the screen and extras each opens. The other two follow the Site
 * and About items into their screens, then check the loaded url, the texts shown and the mail
 * intent.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import java.util.ArrayList;

public class HomeItemsTest extends AppTest {

    @Test
    public void eachItemOpensTheScreenItsActionNames() throws Exception {
        serve();
        AnasayfaActivity home = HomeTest.launch();

        // Items are tapped by adapter position: 0 to 4 follow the order Categories, News, Guide,
        // About, Site that HomeTest checks on the list.
        tap(home, 0);
        Intent categories = opened(home, SelectionActivity.class);
        assertEquals("tv", categories.getStringExtra("data"));
        assertEquals("Categories", categories.getStringExtra("title"));
        tap(home, 1);
        Intent channels = opened(home, KanalListActivity.class);
        assertEquals("1", channels.getStringExtra("cat_id"));
        assertEquals("News", channels.getStringExtra("title"));
        tap(home, 2);
        // The Guide screen gets reklam_goster "yes" because the default served data turns no
        // item's ads off; HomeTest shows the "no" case.
        assertEquals("yes", opened(home, TumAkisActivity.class).getStringExtra("reklam_goster"));
        tap(home, 3);
        assertEquals("team@example.com", opened(home, InfoActivity.class).getStringExtra("email"));
        tap(home, 4);
        assertEquals(url("/pages/site.html"), opened(home, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void webPageShowsItsUrl() throws Exception {
        serve();
        AnasayfaActivity home = HomeTest.launch();
        tap(home, 4);
        WebViewActivity page = next(home, WebViewActivity.class);
        // The WebView is searched for in the activity's decor view, and its shadow reports the
        // last url given to it, so this checks the page screen loaded the extra it was started
        // with.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(url("/pages/site.html"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aboutPageShowsTheDescriptionVersionAndMailsTheEmail() throws Exception {
        serve();
        AnasayfaActivity home = HomeTest.launch();
        tap(home, 3);
        InfoActivity about = next(home, InfoActivity.class);
        String shown = texts(about.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains(about.getString(R.string.aciklama)));
        assertTrue(shown, shown.contains("Version 1.0"));
        ArrayList<View> contact = new ArrayList<>();
        about.getWindow().getDecorView().findViewsWithText(contact, "Contact us", View.FIND_VIEWS_WITH_TEXT);
        View element = contact.get(0);
        // The view matched by its text may be a child of the clickable row, so the walk climbs
        // parents to the nearest clickable ancestor and clicks that.
        while (!element.isClickable()) {
            element = (View) element.getParent();
        }
        element.performClick();
        // EXTRA_EMAIL carries a String array, so the address is compared as a one-element array.
        assertArrayEquals(new String[] {"team@example.com"},
                shadowOf(about).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }
}
