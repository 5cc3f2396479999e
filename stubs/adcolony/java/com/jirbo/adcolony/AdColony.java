/*
 * STAND-IN: the AdColony video ad SDK is not served by any registry. This plain local replacement
 * keeps the configured zones, the custom id and the paused state; a zone has a video once one is
 * put in `videos` (what the network would download), and playing it pays its reward to the custom
 * id in `rewards`, as the network's reward callback would.
 */
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdColony {
    /** Downloaded videos: zone id to the reward its view pays. */
    public static final Map<String, Integer> videos = new HashMap<String, Integer>();
    /** Rewards paid: "customId:amount". */
    public static final List<String> rewards = new ArrayList<String>();
    static final List<String> zones = new ArrayList<String>();
    public static String customId;
    public static boolean paused;

    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
        zones.addAll(Arrays.asList(zoneIds));
    }

    public static void pause() {
        paused = true;
    }

    public static void resume(Activity activity) {
        paused = false;
    }

    public static void setCustomID(String id) {
        customId = id;
    }
}
