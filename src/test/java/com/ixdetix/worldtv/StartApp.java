package com.ixdetix.worldtv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ApiServer;

/**
 * The start command (README): the stand-in server with stubs/server/catalogue.json where the app
 * looks for its server, the app launched under Robolectric from its launcher intent, and what the
 * home screen shows printed. Not one of the tests: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // stop() sits in finally, so a launch that throws leaves no server running.
        ApiServer server = AppTest.server(
                new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), StandardCharsets.UTF_8));
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The home class comes from the launcher intent, so this follows whichever activity
            // the manifest names.
            Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(home, launch).setup().get();
            System.out.println("== " + ((TextView) screen.findViewById(R.id.toolbar_title)).getText());
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            // Only children the RecyclerView has laid out are printed; items beyond the screen are
            // left out.
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                // A star marks items whose isImp view is visible, a dash all others.
                boolean marked = item.findViewById(R.id.isImp).getVisibility() == View.VISIBLE;
                System.out.println((marked ? " * " : " - ") + ((TextView) item.findViewById(R.id.sayfa_adi)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
