/*
 * Plays channels from the News list and checks how the player moves between streams. A stream
 * counts as played when the server logged one GET for its path, and requested() counts those
 * lines. play() opens a channel from the list and pick() taps an entry of the player's side list.
 * Through these the tests cover switching channels, volume and the overlay toggle, errors with a
 * retry, handing the stream to VitamioPlayerActivity, and the interstitial counter kept in the
 * "PLAYER" preferences.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

public class PlayerTest extends AppTest {

    /** Home, News, and a tap on the channel: the player it opens. */
    static <T extends Activity> T play(int channel, Class<T> screen) throws Exception {
        KanalListActivity channels = ListsTest.openFromHome(1, KanalListActivity.class);
        tap(channels, channel);
        return next(channels, screen);
    }

    /** A tap on a channel of the player's side list, apart from the last one (no double tap). */
    static void pick(Activity player, int channel) {
        // Advancing the main looper one second first keeps this tap apart from any earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View item = item(player, channel);
        RecyclerView list = player.findViewById(R.id.recyclerView);
        long now = SystemClock.uptimeMillis();
        // Both events use the same timestamp and a point one pixel inside the item's top-left
        // corner, so the list sees a single tap on that row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.getLeft() + 1, item.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, item.getLeft() + 1, item.getTop() + 1, 0));
        idle();
    }

    static int requested(List<String> requests, String path) {
        int count = 0;
        for (String request : requests) {
            // The trailing space after the path makes the match exact: "/streams/one.m3u8" does
            // not also count a longer path that starts the same way.
            count += request.startsWith("GET " + path + " ") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void playsTheChannelThenThePickedOne() throws Exception {
        serve();
        PlayerActivity player = play(0, PlayerActivity.class);
        // Position 0 is "One", so its stream must have been fetched exactly once and the loading
        // view hidden once it is ready.
        assertEquals(1, requested(server.requests(), "/streams/one.m3u8"));
        assertEquals(View.GONE, player.load.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("watching"));
        assertEquals(6, player.recyclerView.getAdapter().getItemCount());

        pick(player, 1);
        assertEquals(1, requested(server.requests(), "/streams/two.m3u8"));
        assertEquals("Two", player.title);
        assertEquals(View.GONE, player.load.getVisibility());

        // Setting the seek bar's progress sets STREAM_MUSIC volume to the same value, 3 here.
        player.volumeSeekbar.setProgress(3);
        assertEquals(3, ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        player.findViewById(R.id.submit).performClick();
        // The first submit click hides the hepsi view; after the looper runs, a second click shows
        // it again.
        assertEquals(View.INVISIBLE, player.hepsi.getVisibility());
        idle();
        player.findViewById(R.id.submit).performClick();
        assertEquals(View.VISIBLE, player.hepsi.getVisibility());

        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void streamThatNeverPlayedGoesToVitamio() throws Exception {
        // With pages served as an empty object the first stream never gets ready, and the player
        // passes its url to VitamioPlayerActivity and finishes.
        serve("pages", "{}");
        PlayerActivity player = play(0, PlayerActivity.class);
        assertEquals(url("/streams/one.m3u8"), opened(player, VitamioPlayerActivity.class).getStringExtra("url"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void errorRetriesThePickedChannel() throws Exception {
        serve();
        PlayerActivity player = play(0, PlayerActivity.class);
        pick(player, 1);
        player.onPlayerError(ExoPlaybackException.createForSource(new IOException("stream lost")));
        idle();
        // The retry goes to the channel picked last: One stays at one request while Two reaches
        // two.
        assertEquals(1, requested(server.requests(), "/streams/one.m3u8"));
        assertEquals(2, requested(server.requests(), "/streams/two.m3u8"));
    }

    @Test
    public void retryThatFailsAgainGoesToVitamio() throws Exception {
        serve();
        PlayerActivity player = play(0, PlayerActivity.class);
        // Serving again with pages as an empty object, after playback began, makes the retry fail
        // as well.
        serve("pages", "{}");
        player.onPlayerError(ExoPlaybackException.createForSource(new IOException("stream lost")));
        // One frame and one task at a time, so an endless retry fails here instead of hanging.
        for (int task = 0; task < 10 && !player.isFinishing(); task++) {
            // Each step moves the clock 20 ms and runs one task, so at most 10 tasks run before
            // the check.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(url("/streams/one.m3u8"), opened(player, VitamioPlayerActivity.class).getStringExtra("url"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void everyThirdPickShowsAnInterstitialAndBackWaitsForItsClose() throws Exception {
        serve("ads", "\"admob\"");
        PlayerActivity player = play(0, PlayerActivity.class);
        // The counter goes 1, 2, 0, 1 over four picks: it wraps to 0 on the third pick, the one
        // that shows an interstitial.
        for (int expected : new int[] {1, 2, 0, 1}) {
            pick(player, 1);
            assertEquals(expected, player.getSharedPreferences("PLAYER", 0).getInt("counter", -1));
        }

        // Back right after an interstitial does not finish at once; the activity finishes only
        // once the looper has run and the ad has closed.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        idle();
        assertTrue(player.isFinishing());
    }
}
