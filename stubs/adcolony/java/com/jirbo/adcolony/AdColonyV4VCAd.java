/*
 * STAND-IN: AdColony's rewarded ("V4VC") video ad, see AdColony.
 */
package com.jirbo.adcolony;

public class AdColonyV4VCAd {
    private final String zoneId;

    public AdColonyV4VCAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean isReady() {
        return !AdColony.paused && AdColony.zones.contains(zoneId) && AdColony.videos.containsKey(zoneId);
    }

    public int getRewardAmount() {
        return AdColony.videos.containsKey(zoneId) ? AdColony.videos.get(zoneId) : 0;
    }

    /** Plays the zone's video to its end and pays its reward. */
    public void show() {
        if (isReady()) {
            AdColony.rewards.add(AdColony.customId + ":" + AdColony.videos.remove(zoneId));
        }
    }
}
