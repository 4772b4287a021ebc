/*
 * Drives the app's launcher screen, AnasayfaActivity, through the intent the package manager gives
 * for launching the app. launch() is shared with the other tests, so each of them starts from the
 * real entry point. The tests cover the toolbar title and home list, push token registration, when
 * the AdMob banner shows, the toast without a server, and the rating dialog on the third launch.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixdetix.worldtv.Libs.f;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Resolves the launcher intent first and asserts it names AnasayfaActivity, so a change of
     * entry activity fails here instead of in every test that uses launch().
     */
    static AnasayfaActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AnasayfaActivity.class.getName(), launcher.getComponent().getClassName());
        return start(AnasayfaActivity.class, launcher);
    }

    @Test
    public void showsTheHomeListAndRegistersThePushToken() throws Exception {
        serve();
        AnasayfaActivity home = launch();

        assertEquals("Angel Live TV Guide", text(home.findViewById(R.id.toolbar), R.id.toolbar_title));
        String[] pages = {"Categories", "News", "Guide", "About", "Site"};
        // With the default served data the home list has exactly these five items in this order;
        // only the first is marked, which shows as a visible isImp view.
        assertEquals(pages.length, home.anaAdapter.getItemCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], text(item(home, i), R.id.sayfa_adi));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, item(home, i).findViewById(R.id.isImp).getVisibility());
        }
        // The server must have stored the current Firebase token under home.lastID, which the next
        // line requires to end in "-" plus f.getUniquePsuedoID().
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.tokens().get(home.lastID));
        assertTrue(home.lastID.endsWith("-" + f.getUniquePsuedoID()));
        // The default served data names no ad network, so the banner stays gone; the next test
        // serves ads as "admob" to make it visible.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains("worldtv"));
    }

    @Test
    public void admobBannerShowsUnlessAnItemTurnsAdsOff() throws Exception {
        serve("ads", "\"admob\"");
        assertEquals(View.VISIBLE, launch().findViewById(R.id.adView).getVisibility());

        // Serving a single home item with action "yr" leaves reklam_goster "no" and hides the
        // banner even though ads are "admob"; tapping that item starts no activity.
        serve("ads", "\"admob\"", "home", "[{\"sayfa_adi\": \"No ads\", \"action\": \"yr\", \"data\": \"\", \"isImp\": 0}]");
        AnasayfaActivity home = launch();
        assertEquals("no", home.reklam_goster);
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        tap(home, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void withoutTheServerShowsNotConnected() {
        // No serve() here, so nothing answers the app's requests: a not_connected toast is shown
        // and the loading dialog must already be closed.
        AnasayfaActivity home = launch();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_connected),
                ShadowToast.getTextOfLatestToast());
        assertFalse(home.loadingDialog.isShowing());
    }

    @Test
    public void asksForStarsAtTheThirdLaunch() throws Exception {
        serve();
        // Ratings go to the negative listener when they are at or below the dialog's upper bound.
        // 2 gives the bad_review toast and 3 opens the store page, so the bound the app sets must
        // be exactly 2.
        for (int stars : new int[] {2, 3}) {
            // Clearing the "fivestars" preferences resets the launch count, so in each round the
            // third launch() is launch number 3 and the only one that shows the dialog.
            RuntimeEnvironment.getApplication().getSharedPreferences("fivestars", 0).edit().clear().commit();
            launch();
            launch();
            assertNull(ratingBar());
            AnasayfaActivity third = launch();
            ratingBar().setRating(stars);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button's result (toast or started activity) is read only after the main
            // looper has run the queued work.
            idle();
            if (stars == 2) {
                assertEquals(third.getString(R.string.bad_review), ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals("market://details?id=com.ixdetix.worldtv",
                        shadowOf(third).getNextStartedActivity().getDataString());
            }
        }
    }

    /**
     * Returns the RatingBar of the most recently shown dialog; before any dialog is shown this
     * gives null, as the assertNull on the first two launches relies on.
     */
    static RatingBar ratingBar() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RatingBar.class);
    }
}
