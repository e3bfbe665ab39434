package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for Flurry's analytics SDK: logs each call under the tag "FlurryAgent". */
public class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
        Log.i("FlurryAgent", "onStartSession " + apiKey);
    }

    public static void onPageView() {
        Log.i("FlurryAgent", "onPageView");
    }

    public static void onEndSession(Context context) {
        Log.i("FlurryAgent", "onEndSession");
    }

    /**
     * Real Flurry records events for its service; this only logs them.
     */
    public static void logEvent(String event, Map<String, String> params) {
        Log.i("FlurryAgent", "logEvent " + event + " " + params);
    }
}
