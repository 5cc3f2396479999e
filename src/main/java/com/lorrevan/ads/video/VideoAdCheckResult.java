/*
 * Plain holder for a readiness check: whether a video can play and the reward it grants.
 */
package com.lorrevan.ads.video;

public class VideoAdCheckResult {
    public boolean isReady = false;
    public int rewardAmount = 0;
}
