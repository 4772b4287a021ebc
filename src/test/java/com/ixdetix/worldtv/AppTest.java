package com.ixdetix.worldtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import server.ApiServer;

/**
 * What the tests share: the stand-in server where the app looks for it, with the test catalogue,
 * and the app's screens started with the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set by serve() and stopped after each test so that the next test can bind the same port.
     */
    ApiServer server;

    /**
     * Background work runs in place, and view frames only as the clock moves (idle): the loading
     * dialog's endless animation would never let the looper idle otherwise.
     */
    @Before
    public void runAsyncTasksInPlace() {
        ShadowChoreographer.setPaused(true);
        // doInBackground runs inside execute(), while onPostExecute still waits for the main
        // looper, which idle() runs.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    @After
    public void stopServer() {
        // Tests that never call serve() leave server null.
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * (Re)starts the server with the test catalogue, the named sections replaced by the JSON after
     * each name.
     */
    void serve(String... sections) throws Exception {
        stopServer();
        // The catalogue is read afresh each time, so replacements from an earlier call do not
        // carry over.
        JsonObject catalogue = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/catalogue.json"), "UTF-8")).getAsJsonObject();
        // sections alternates names and JSON, e.g. ("ads", "\"admob\"") replaces the ads section
        // with the string admob.
        for (int i = 0; i < sections.length; i += 2) {
            catalogue.add(sections[i], JsonParser.parseString(sections[i + 1]));
        }
        server = server(catalogue.toString());
    }

    /**
     * The stand-in server with the catalogue, where the app looks for its server and with its key.
     */
    static ApiServer server(String catalogue) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the port from R.string.api_url and the app's own R.string.key, so the app's
        // requests and decryption work unchanged.
        return new ApiServer(port(), catalogue, app.getString(R.string.key));
    }

    static int port() {
        // api_url must name an explicit port, because without one getPort() returns -1.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
    }

    static String url(String path) {
        return "http://localhost:" + port() + path;
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets the posted load result and the first frames through.
        idle();
        return activity;
    }

    /**
     * The intent with which activity opened screen last.
     */
    static Intent opened(Activity activity, Class<? extends Activity> screen) {
        // Takes the intent off the queue, so a second call sees the next one. When nothing was
        // opened it returns null, and the next line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The screen that activity opened, started with the intent it sent.
     */
    static <T extends Activity> T next(Activity activity, Class<T> screen) {
        return start(screen, opened(activity, screen));
    }

    static View item(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Scrolls and idles first, because only a laid-out position has a view holder.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(Activity activity, int position) {
        // The click listener sits on card_view, not on the item's root view.
        item(activity, position).findViewById(R.id.card_view).performClick();
        idle();
    }

    /**
     * The first view of the type in the tree under view, depth first.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The loop condition checks for ViewGroup before casting, so a leaf view ends the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The texts of every TextView under view.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Runs what is due and lets a few frames pass.
     */
    static void idle() {
        // Three steps of 20 ms, 60 ms in total, let posted results and a few frames run.
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
