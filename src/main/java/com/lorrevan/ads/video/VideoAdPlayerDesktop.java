/*
 * Desktop player that shows nothing and always reports success. Every check is ready with reward
 * 1, play returns true, and updateCustomId returns true without storing anything. Callers can
 * therefore follow the same reward path as on Android.
 */
package com.lorrevan.ads.video;

import fabrica.credit.constants.CreditEnums;

public class VideoAdPlayerDesktop implements VideoAdPlayerInterface {

    private static VideoAdPlayerDesktop instance = null;

    /**
     * Lazy singleton; the private constructor leaves get as the only way to obtain one.
     */
    public static VideoAdPlayerDesktop get() {
        if (VideoAdPlayerDesktop.instance == null) {
            VideoAdPlayerDesktop.instance = new VideoAdPlayerDesktop();
        }
        return VideoAdPlayerDesktop.instance;
    }

    private VideoAdPlayerDesktop() {

    }

    @Override
    public VideoAdCheckResult isReady() {
        VideoAdCheckResult videoAdCheckResult = new VideoAdCheckResult();
        videoAdCheckResult.isReady = true;
        videoAdCheckResult.rewardAmount = 1;
        return videoAdCheckResult;
    }

    @Override
    public boolean play() {
        return true;
    }

    @Override
    public void onPause() {

    }

    /** Call when app is resumed. */
    @Override
    public void onResume() {

    }

    @Override
    public boolean updateCustomId(CreditEnums.CurrencyType rewardCurrencyType) {
        // unsupported on desktop
        return true;
    }

}
