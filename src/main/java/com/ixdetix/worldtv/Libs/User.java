package com.ixdetix.worldtv.Libs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in push user: the push token and the id the server gave for it, kept in
 * SharedPreferences.
 */
public class User {
    private final SharedPreferences prefs;

    public User(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public boolean isOnline() {
        // Signed in means an id is stored; a stored token on its own does not count.
        return prefs.contains("id");
    }

    public void login(String token, String id) {
        prefs.edit().putString("token", token).putString("id", id).apply();
    }

    public void logout() {
        // clear() drops the token together with the id.
        prefs.edit().clear().apply();
    }
}
