/*
 * Tests the guide screen, AkisActivity, against the test server. The screen is reached the way a
 * user reaches it, through home item 2 and then a channel of the guide list, or started bare. The
 * tests check its title, its decrypted rows and its banner. They also check that destroying
 * AkisActivity or TumAkisActivity during the load dismisses the loading dialog and sets no
 * adapter. Finally, they check that back waits for the interstitial of each ads setting.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

public class GuideTest extends AppTest {

    /**
     * Opens the guide list from home item 2, taps the channel row, and starts the guide with the
     * intent that the list sent.
     */
    static AkisActivity guide(int channel) throws Exception {
        TumAkisActivity guides = ListsTest.openFromHome(2, TumAkisActivity.class);
        tap(guides, channel);
        return next(guides, AkisActivity.class);
    }

    @Test
    public void showsTheChannelsGuideDecrypted() throws Exception {
        serve();
        AkisActivity guide = guide(0);
        assertEquals("One", guide.getSupportActionBar().getTitle());
        assertEquals(1, guide.recyclerView.getAdapter().getItemCount());
        // texts() collects the row's TextViews depth first, in layout order, which is not the
        // order in which the adapter sets them.
        assertEquals(Arrays.asList("Morning News", "One", "08:00", "News", "4.5", "The day's news."), texts(item(guide, 0)));
        assertEquals(View.GONE, guide.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void withoutExtrasShowsEveryChannelsGuide() throws Exception {
        serve();
        // With no extras, the test catalogue gives two programmes, against one for channel 0.
        AkisActivity guide = start(AkisActivity.class, new Intent(RuntimeEnvironment.getApplication(), AkisActivity.class));
        assertEquals(2, guide.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void leavingWhileTheListLoadsClosesItsDialogAndDropsTheList() throws Exception {
        serve();
        final List<Runnable> loads = new ArrayList<>();
        // The executor queues each load instead of running it, so the screen is destroyed before
        // its background work starts.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                loads.add(command);
            }
        });
        for (Class<? extends Activity> screen : Arrays.asList(AkisActivity.class, TumAkisActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.pause().stop().destroy();
            assertFalse(screen.getName(), ShadowDialog.getLatestDialog().isShowing());
            // The queued loads run only after destroy. idle() then delivers their results, and a
            // cancelled task skips onPostExecute, so the adapter must stay null.
            for (Runnable load : loads) {
                load.run();
            }
            loads.clear();
            idle();
            assertNull(screen.getName(), ((RecyclerView) controller.get().findViewById(R.id.recyclerView)).getAdapter());
        }
    }

    @Test
    public void backWaitsForTheInterstitialOfTheAdSetting() throws Exception {
        for (String ads : new String[] {"admob", "iron-key"}) {
            // Replaces the ads section with a JSON string; for example, "\"admob\"" is served as
            // admob.
            serve("ads", "\"" + ads + "\"");
            AkisActivity guide = guide(0);
            // Only "admob" shows the banner; any other value, here an IronSource key, hides it.
            assertEquals(ads.equals("admob") ? View.VISIBLE : View.GONE, guide.findViewById(R.id.adView).getVisibility());
            guide.onBackPressed();
            assertFalse(ads, guide.isFinishing());
            // Back does not finish the screen at once; only after idle() lets the pending work and
            // frames run is the screen finishing.
            idle();
            assertTrue(ads, guide.isFinishing());
        }
    }
}
