/*
 * Seeds an old login in the "user" preferences, runs the token refresh service, and checks that
 * the stored token and id become the new token and the id the server gives for it.
 */
package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixdetix.worldtv.Libs.User;
import com.ixdetix.worldtv.Libs.f;
import com.ixdetix.worldtv.Notifications.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TokenRefreshTest extends AppTest {

    @Test
    public void newTokenLogsInWithTheServersIdForIt() throws Exception {
        serve();
        Context app = RuntimeEnvironment.getApplication();
        new User(app).login("old-token", "old-id");

        // The refresh work finishes only after the main looper runs, so idle() must come before
        // reading the preferences.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        idle();

        String token = FirebaseInstanceId.getInstance().getToken();
        SharedPreferences user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(token, user.getString("token", null));
        assertFalse(user.getString("id", "").isEmpty());
        // The stored id must equal what getId returns for the same token, not merely be non-empty.
        assertEquals(new f().getId(app, token), user.getString("id", null));
    }
}
