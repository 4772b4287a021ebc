/*
 * Tests the list screens reached from home: Categories into a category's channels, the Guide into
 * a channel's guide, and the News channel list with its favourites. openFromHome is the shared
 * route that PlayerTest and StreamResolutionTest build on. The favourite tests check the heart's
 * state again on a fresh KanalListActivity started with the same intent. They also call the
 * favourite store directly to show how it matches and removes channels.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Models.kanalItem;
import com.like.LikeButton;

import org.junit.Test;

public class ListsTest extends AppTest {

    /**
     * Launches home, taps the item at the given position and returns the activity that tap
     * started, typed as the expected list screen.
     */
    static <T extends ListScreenActivity<?>> T openFromHome(int item, Class<T> screen) throws Exception {
        AnasayfaActivity home = HomeTest.launch();
        tap(home, item);
        return next(home, screen);
    }

    @Test
    public void categoryTapOpensItsChannels() throws Exception {
        serve();
        SelectionActivity categories = openFromHome(0, SelectionActivity.class);
        assertEquals("Categories", categories.getSupportActionBar().getTitle());
        assertEquals("News", text(item(categories, 0), R.id.sayfa_adi));
        assertEquals("Rules", text(item(categories, 1), R.id.sayfa_adi));

        tap(categories, 0);
        Intent channels = opened(categories, KanalListActivity.class);
        assertEquals("1", channels.getStringExtra("cat_id"));
        assertEquals("News", channels.getStringExtra("title"));
    }

    @Test
    public void guideChannelTapOpensItsGuide() throws Exception {
        serve();
        TumAkisActivity guides = openFromHome(2, TumAkisActivity.class);
        assertEquals("One", text(item(guides, 0), R.id.tv_title));

        tap(guides, 1);
        Intent guide = opened(guides, AkisActivity.class);
        assertEquals("2", guide.getStringExtra("ch_id"));
        assertEquals("Two", guide.getStringExtra("ch_name"));
        // The guide screen receives reklam_goster "yes" because no served home item turned ads
        // off.
        assertEquals("yes", guide.getStringExtra("reklam_goster"));
    }

    @Test
    public void likedChannelStaysAFavouriteWhenTheListIsOpenedAgain() throws Exception {
        serve();
        KanalListActivity channels = openFromHome(1, KanalListActivity.class);
        String[] names = {"One", "Two", "Three", "Four", "Five", "Broken"};
        // The News category serves six channels; "Broken" is last, at position 5, which
        // VitamioTest uses to exercise bug reports.
        assertEquals(names.length, channels.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(item(channels, i), R.id.tv_title));
        }
        LikeButton heart = (LikeButton) item(channels, 1).findViewById(R.id.likeButton);
        // A gray heart means not liked; after a click, reopening must show position 1 in another
        // colour while position 0 stays gray.
        assertEquals(Color.GRAY, heart.getCurrentTextColor());
        heart.performClick();

        // A new KanalListActivity built from the first one's intent rebuilds the list, so the
        // heart colour can only come from what the click stored.
        KanalListActivity again = start(KanalListActivity.class, channels.getIntent());
        assertEquals(Color.GRAY, ((TextView) item(again, 0).findViewById(R.id.likeButton)).getCurrentTextColor());
        heart = (LikeButton) item(again, 1).findViewById(R.id.likeButton);
        assertTrue(heart.getCurrentTextColor() != Color.GRAY);

        // A second click on the liked heart removes the favourite, so after another reopen the
        // heart is gray again.
        heart.performClick();
        again = start(KanalListActivity.class, channels.getIntent());
        assertEquals(Color.GRAY, ((TextView) item(again, 1).findViewById(R.id.likeButton)).getCurrentTextColor());
    }

    @Test
    public void favouritesAreFoundByTheWholeChannelAndRemovedByName() throws Exception {
        serve();
        KanalListActivity activity = openFromHome(1, KanalListActivity.class);
        f store = new f();
        // Each kanal_list call returns fresh objects, so changing the logo of sameName leaves one
        // untouched.
        kanalItem one = store.kanal_list(activity, "1").get(0);
        kanalItem sameName = store.kanal_list(activity, "1").get(0);
        sameName.setKanalLogo("other.png");
        kanalItem two = store.kanal_list(activity, "1").get(1);

        store.addExternalChannels(activity, one);
        store.addExternalChannels(activity, two);
        assertTrue(store.searchExternalChannels(activity, one));
        // Search compares the whole channel: a copy that differs only in its logo is not found,
        // though its name matches.
        assertFalse(store.searchExternalChannels(activity, sameName));

        // Removal goes by the name alone: "One" is removed and "Two" stays a favourite.
        store.removeExternalChannels(activity, "One");
        assertFalse(store.searchExternalChannels(activity, one));
        assertTrue(store.searchExternalChannels(activity, two));
    }
}
