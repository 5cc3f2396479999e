/*
 * STAND-IN: the Apsalar analytics SDK is not served by any registry. This plain local replacement
 * keeps the session's key and records the events sent, in order.
 */
package com.apsalar.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Apsalar {
    /** Events sent: the tag, then the arguments if any were given. */
    public static final List<String> events = new ArrayList<String>();
    public static String apiKey;

    public static void startSession(Activity activity, String key, String secret) {
        apiKey = key;
    }

    public static synchronized void event(String name) {
        events.add(name);
    }

    public static synchronized void event(String name, Object... args) {
        events.add(name + " " + Arrays.asList(args));
    }
}
