/*
 * Static front that forwards each call to a single player chosen through setVideoAdPlayer.
 * setVideoAdPlayer has to run before any other method here, because every forwarding method
 * dereferences the stored player, which starts as null.
 */
package com.lorrevan.ads.video;

import fabrica.credit.constants.CreditEnums;

public class VideoAdManager {
    private static VideoAdPlayerInterface videoAdPlayer = null;

    /**
     * Replaces any earlier player; whichever was set last serves all later calls.
     */
    public static void setVideoAdPlayer(VideoAdPlayerInterface vPlayer) {
        VideoAdManager.videoAdPlayer = vPlayer;
    }

    public static boolean updateCustomId(CreditEnums.CurrencyType rewardCurrencyType) {
        return VideoAdManager.videoAdPlayer.updateCustomId(rewardCurrencyType);
    }
    public static VideoAdCheckResult isReady() {
        return VideoAdManager.videoAdPlayer.isReady();
    }

    public static boolean play() {
        return VideoAdManager.videoAdPlayer.play();
    }

    public static void onResume() {
        VideoAdManager.videoAdPlayer.onResume();
    }

    public static void onPause() {
        VideoAdManager.videoAdPlayer.onPause();
    }
}
