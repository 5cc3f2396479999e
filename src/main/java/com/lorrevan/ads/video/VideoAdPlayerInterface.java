/*
 * Operations that VideoAdManager forwards to, implemented separately for Android and for desktop.
 */
package com.lorrevan.ads.video;

import fabrica.credit.constants.CreditEnums;

public interface VideoAdPlayerInterface {
    VideoAdCheckResult isReady();
    boolean play();
    void onPause();
    void onResume();
    boolean updateCustomId(CreditEnums.CurrencyType rewardCurrencyType);
}
