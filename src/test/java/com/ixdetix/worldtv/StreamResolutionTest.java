/*
 * Opens the second category, Rules, whose eight channels each exercise one way a tap becomes a
 * player intent. These cover a direct url, pages scraped with GET or POST, an explicit Vitamio
 * player, RTMP and a web page. The server's request log, as "METHOD path | user agent", shows
 * which fetches were made.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class StreamResolutionTest extends AppTest {

    /** Home, Categories, Rules: the channels whose taps these tests try. */
    KanalListActivity rules() throws Exception {
        serve();
        // rules() calls serve() itself, so the tests below start from it without serving.
        SelectionActivity categories = ListsTest.openFromHome(0, SelectionActivity.class);
        tap(categories, 1);
        return next(categories, KanalListActivity.class);
    }

    @Test
    public void directChannelOpensThePlayerWithItsUrl() throws Exception {
        KanalListActivity channels = rules();
        tap(channels, 0);
        Intent player = opened(channels, PlayerActivity.class);
        assertEquals(url("/streams/one.m3u8"), player.getStringExtra("url"));
        assertEquals(0, player.getIntExtra("isRtmp", -1));
        assertEquals(0, player.getIntExtra("position", -1));
        assertEquals("Direct", player.getStringExtra("title"));
        // The data extra carries the category's channels as JSON, here including one named
        // "Other".
        assertTrue(player.getStringExtra("data").contains("\"KanalAdi\":\"Other\""));
    }

    @Test
    public void scrapedPageGivesTheStreamAfterAFailingServer() throws Exception {
        KanalListActivity channels = rules();
        tap(channels, 1);
        assertEquals(url("/streams/live/one.m3u8"), opened(channels, PlayerActivity.class).getStringExtra("url"));
        // Channel 1 first tries gone.html, then reads the stream from scraped.html; both requests
        // use OkHttp's default user agent.
        assertTrue(server.requests().contains("GET /pages/gone.html | okhttp/3.12.13"));
        assertTrue(server.requests().contains("GET /pages/scraped.html | okhttp/3.12.13"));

        tap(channels, 2);
        assertEquals(url("/streams/live/one.m3u8"), opened(channels, PlayerActivity.class).getStringExtra("url"));
        // Channel 2 reaches the same stream by a POST sent with its own "Test-Agent" user agent.
        assertTrue(server.requests().contains("POST /pages/scraped.html | Test-Agent"));
    }

    @Test
    public void playerTypeNamesTheScreen() throws Exception {
        KanalListActivity channels = rules();
        // Positions 3 to 7 each choose a screen or flag: Vitamio, an ordinary player, RTMP with
        // isRtmp 1, a web page, and an ordinary player again.
        tap(channels, 3);
        assertEquals(url("/streams/one.m3u8"), opened(channels, VitamioPlayerActivity.class).getStringExtra("url"));
        tap(channels, 4);
        assertEquals(0, opened(channels, PlayerActivity.class).getIntExtra("isRtmp", -1));
        tap(channels, 5);
        Intent rtmp = opened(channels, PlayerActivity.class);
        assertEquals("rtmp://localhost/live/four", rtmp.getStringExtra("url"));
        assertEquals(1, rtmp.getIntExtra("isRtmp", -1));
        tap(channels, 6);
        assertEquals(url("/pages/site.html"), opened(channels, WebViewActivity.class).getStringExtra("url"));
        tap(channels, 7);
        assertEquals(0, opened(channels, PlayerActivity.class).getIntExtra("isRtmp", -1));
    }
}
