/*
 * STAND-IN: the Chartboost ad SDK is not served by any registry. This plain local replacement
 * caches a rewarded video for a location when the network has one (put in `videos`) and plays it
 * by calling the delegate's completion with its reward.
 */
package com.chartboost.sdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Chartboost {
    /** Videos the network can serve: location to reward. */
    public static final Map<String, Integer> videos = new HashMap<String, Integer>();
    private static final Set<String> cached = new HashSet<String>();
    private static ChartboostDelegate delegate;

    public static void cacheRewardedVideo(String location) {
        if (videos.containsKey(location)) {
            cached.add(location);
        }
    }

    public static boolean hasRewardedVideo(String location) {
        return cached.contains(location);
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void showRewardedVideo(String location) {
        if (cached.remove(location) && delegate != null) {
            delegate.didCompleteRewardedVideo(location, videos.remove(location));
        }
    }
}
