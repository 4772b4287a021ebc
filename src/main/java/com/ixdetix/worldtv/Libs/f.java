package com.ixdetix.worldtv.Libs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdetix.worldtv.Models.akisItem;
import com.ixdetix.worldtv.Models.anaItem;
import com.ixdetix.worldtv.Models.kanalItem;
import com.ixdetix.worldtv.Models.selectionItem;
import com.ixdetix.worldtv.Models.tumAkisItem;
import com.ixdetix.worldtv.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import okhttp3.HttpUrl;

/**
 * The app's helper: asks the app's server (its address is R.string.api_url) and keeps the
 * favourite channels and the last ad setting on the device. The lists come as JSON whose keys are
 * the models' field names.
 */
public class f {
    /**
     * The Gson instance and the Type tokens are reused across calls, including calls from
     * background threads.
     */
    private static final Gson gson = new Gson();
    /**
     * One type serves both the server's channel list and the stored favourites, so both parse into
     * kanalItem.
     */
    private static final Type CHANNELS = new TypeToken<List<kanalItem>>() {}.getType();
    private final GetSource source = new GetSource();

    /**
     * GETs path under the server's address with the given name, value query pairs.
     */
    private String ask(Context context, String path, String... query) throws IOException {
        // api_url is joined directly to path, so it must end where a path can follow, e.g. with
        // "/". An invalid result makes HttpUrl.parse return null, which fails with
        // NullPointerException here.
        HttpUrl.Builder url = HttpUrl.parse(context.getString(R.string.api_url) + path).newBuilder();
        // query alternates names and values, e.g. ("device", id) adds device=id, and HttpUrl
        // percent-encodes the values. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        return source.run(url.build().toString(), "", "");
    }

    /**
     * An empty list when the server can't be reached.
     */
    private <T> List<T> list(Context context, Type type, String path, String... query) {
        try {
            // Only IOException falls back to an empty list. Malformed JSON throws
            // JsonSyntaxException to the caller, and an empty or "null" body gives null.
            return gson.fromJson(ask(context, path, query), type);
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<anaItem> getHome(Context context, String lastID) throws IOException {
        // Unlike the other lists, a network error here reaches the caller.
        return gson.fromJson(ask(context, "home", "device", lastID), new TypeToken<List<anaItem>>() {}.getType());
    }

    public List<selectionItem> selection_list(Context context, String data) {
        return list(context, new TypeToken<List<selectionItem>>() {}.getType(), "categories", "data", data);
    }

    public List<kanalItem> kanal_list(Context context, String cat_id) {
        return list(context, CHANNELS, "channels", "cat_id", cat_id);
    }

    public List<tumAkisItem> tum_akis_list(Context context) {
        return list(context, new TypeToken<List<tumAkisItem>>() {}.getType(), "guide_channels");
    }

    /**
     * The guide of ch_id ("all" for every channel), its fields still encrypted.
     */
    public List<akisItem> akis_list(Context context, String ch_id) {
        return list(context, new TypeToken<List<akisItem>>() {}.getType(), "guide", "ch_id", ch_id);
    }

    /**
     * "admob", "bos" for no ads, or an IronSource app key; the last one the server gave when it
     * can't be reached.
     */
    public String getAds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        try {
            // trim() drops surrounding whitespace, so the value can equal "admob" or "bos"
            // exactly.
            String ads = ask(context, "ads").trim();
            // Saved after every successful answer, so a later offline call returns it.
            prefs.edit().putString("ads", ads).apply();
            return ads;
        } catch (IOException e) {
            e.printStackTrace();
            // Falls back to "bos" (no ads) when nothing was ever saved.
            return prefs.getString("ads", "bos");
        }
    }

    /**
     * Registers this device's push token under its id.
     */
    public void receive_token(Context context, String lastID) {
        try {
            // getToken() can return null before Firebase has issued a token. A failure is only
            // logged and nothing retries it.
            ask(context, "token", "device", lastID, "token", FirebaseInstanceId.getInstance().getToken());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's id for a push token, empty when it can't be reached.
     */
    public String getId(Context context, String token) {
        try {
            // Trimmed so a trailing newline does not end up in the id.
            return ask(context, "id", "token", token).trim();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reports a broken stream in the background.
     */
    public void addBug(final Context context, final String text) {
        // Runs on its own thread so a caller on the main thread does not wait. Failures are only
        // logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ask(context, "bug", "text", text);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getUniquePsuedoID() {
        // Builds "35" followed by six digits, each a build field's length mod 10; for example,
        // BOARD "msm8996" gives 7. Devices of the same model give the same string.
        String device = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        // The two int hashes, sign-extended, fill the UUID's high and low 64 bits. The result
        // stays the same on one device and differs when the build fingerprint differs.
        return new UUID(device.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    private SharedPreferences favourites(Activity activity) {
        return activity.getSharedPreferences("favourites", Context.MODE_PRIVATE);
    }

    private List<kanalItem> favouriteChannels(Activity activity) {
        // "[]" when nothing has been saved, so a new empty list comes back.
        return gson.fromJson(favourites(activity).getString("channels", "[]"), CHANNELS);
    }

    private void saveFavourites(Activity activity, List<kanalItem> channels) {
        favourites(activity).edit().putString("channels", gson.toJson(channels)).apply();
    }

    public boolean searchExternalChannels(Activity activity, kanalItem channel) {
        // Two channels match only when their whole JSON is equal, so a change to any field breaks
        // the match with a saved favourite.
        String json = gson.toJson(channel);
        for (kanalItem favourite : favouriteChannels(activity)) {
            if (gson.toJson(favourite).equals(json)) {
                return true;
            }
        }
        return false;
    }

    public void addExternalChannels(Activity activity, kanalItem channel) {
        List<kanalItem> channels = favouriteChannels(activity);
        // Adds the channel without checking whether it is already there.
        channels.add(channel);
        saveFavourites(activity, channels);
    }

    public void removeExternalChannels(Activity activity, String name) {
        List<kanalItem> channels = favouriteChannels(activity);
        for (Iterator<kanalItem> it = channels.iterator(); it.hasNext(); ) {
            // Removes every favourite with that name, not only the first. A null getKanalAdi()
            // throws NullPointerException.
            if (it.next().getKanalAdi().equals(name)) {
                it.remove();
            }
        }
        // Saved even when nothing matched.
        saveFavourites(activity, channels);
    }
}
