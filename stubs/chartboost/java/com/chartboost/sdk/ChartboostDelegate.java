/*
 * STAND-IN: Chartboost's delegate, see Chartboost. Its callbacks do nothing unless overridden.
 */
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
