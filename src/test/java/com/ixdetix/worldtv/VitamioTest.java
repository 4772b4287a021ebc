/*
 * Covers VitamioPlayerActivity, reached from the News list: reporting the broken stream to the
 * server, handing a picked RTMP channel to PlayerActivity, and fetching the picked stream again on
 * completion.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class VitamioTest extends AppTest {

    @Test
    public void brokenStreamIsReportedToTheServer() throws Exception {
        serve();
        VitamioPlayerActivity player = PlayerTest.play(5, VitamioPlayerActivity.class);
        assertEquals(player.getString(R.string.editable), ShadowToast.getTextOfLatestToast());
        // Waits in real time, at most 50 × 100 ms = 5 s, and stops as soon as the server has
        // recorded a bug report.
        for (int wait = 0; wait < 50 && server.bugs().isEmpty(); wait++) {
            Thread.sleep(100);
        }
        assertEquals("Broken - " + url("/streams/broken.m3u8"), server.bugs().get(0));
    }

    @Test
    public void pickedRtmpChannelPlaysOverRtmp() throws Exception {
        serve();
        VitamioPlayerActivity player = PlayerTest.play(2, VitamioPlayerActivity.class);
        // Position 3 is Four, whose RTMP url sends the pick to PlayerActivity with isRtmp 1, which
        // the started player keeps.
        PlayerTest.pick(player, 3);
        Intent rtmp = opened(player, PlayerActivity.class);
        assertEquals(1, rtmp.getIntExtra("isRtmp", 0));
        assertEquals(1, start(PlayerActivity.class, rtmp).isRtmp);
    }

    @Test
    public void completionResolvesThePickedChannelAgain() throws Exception {
        serve();
        VitamioPlayerActivity player = PlayerTest.play(2, VitamioPlayerActivity.class);
        PlayerTest.pick(player, 4);
        assertEquals(1, PlayerTest.requested(server.requests(), "/streams/five.m3u8"));

        // After five seconds on the main looper, Three (played first) still has one request while
        // Five has two: completion fetches the picked channel again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, PlayerTest.requested(server.requests(), "/streams/three.m3u8"));
        assertEquals(2, PlayerTest.requested(server.requests(), "/streams/five.m3u8"));
    }
}
