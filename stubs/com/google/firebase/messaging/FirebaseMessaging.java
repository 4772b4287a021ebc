// Stand-in for Firebase's FirebaseMessaging (the members the app calls): topic subscriptions are logged.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Only logs; Firebase's subscribes the device.
        Log.d("FirebaseMessaging", "subscribed to " + topic);
    }
}
