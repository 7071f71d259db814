package com.droi.sdk.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Droi analytics: writes each call to the log (tag "DroiAnalytics").
 */
public final class DroiAnalytics {

    private static final String TAG = "DroiAnalytics";

    public static void onFragmentStart(Context context, String name) {
        Log.i(TAG, "onFragmentStart " + name);
    }

    public static void onFragmentEnd(Context context, String name) {
        Log.i(TAG, "onFragmentEnd " + name);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> properties) {
        Log.i(TAG, "onEvent " + eventId + " " + properties);
    }
}
