/*
 * STAND-IN: Flurry's analytics SDK (FlurryAgent) is not served by any registry. This plain local
 * replacement keeps the agent's key and session and records the events logged, in order.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
    /** Events logged: the tag, then the parameters if any were given. */
    public static final List<String> events = new ArrayList<String>();
    public static String apiKey;
    public static boolean logEnabled;
    public static boolean inSession;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key) {
        apiKey = key;
    }

    public static synchronized void logEvent(String eventId) {
        events.add(eventId);
    }

    public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
        events.add(eventId + " " + parameters);
    }

    public static void onStartSession(Context context, String key) {
        inSession = key.equals(apiKey);
    }

    public static void onEndSession(Context context) {
        inSession = false;
    }
}
