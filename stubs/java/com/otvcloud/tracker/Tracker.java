package com.otvcloud.tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the proprietary OTVCloud analytics tracker (not served): one instance,
 * whose cookie id is made once per device and kept in the app's preferences. Events go to logcat only.
 */
public class Tracker {
    private static Tracker instance;
    private final String cookieID;

    private Tracker(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("otv_tracker", Context.MODE_PRIVATE);
        String id = sp.getString("cookieID", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cookieID", id).commit();
        }
        cookieID = id;
    }

    public static synchronized Tracker getInstance(String appId, Context context, Object options) {
        if (instance == null) {
            instance = new Tracker(context);
        }
        return instance;
    }

    public String getCookieID() {
        return cookieID;
    }

    public void onEvent(String event, Map<String, String> values) {
        Log.d("Tracker", cookieID + " " + event + " " + values);
    }
}
