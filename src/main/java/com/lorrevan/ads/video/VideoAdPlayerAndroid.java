/*
 * Shows rewarded video ads on Android, trying Chartboost at a fixed location first and falling
 * back to the first ready AdColony zone. The single instance is built by get, which configures
 * AdColony once with a copy of the zone ids. isReady and play check the networks in the same
 * order, so a positive check names the network play will pick unless readiness changes between the
 * two calls. updateCustomId tags AdColony rewards with a game, user and currency key tuple, and
 * onPause and onResume pass lifecycle events on to AdColony.
 */
package com.lorrevan.ads.video;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.lorrevan.analytics.AnalyticsManager;
import com.lorrevan.games.asteroid.AsteroidAndroid;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCAd;

import fabrica.client.common.ClientCommon;
import fabrica.credit.constants.CreditEnums;
import fabrica.utils.CreditUtils;

public class VideoAdPlayerAndroid implements VideoAdPlayerInterface {

    private static VideoAdPlayerAndroid instance = null;

    private Activity mainActivity;

    private String adColonyClientOptions;
    private String adColonyAppId;

    private String[] adColonyZoneIds = null;

    /**
     * The arguments count only on the first call; later calls return the existing instance and
     * ignore what they are given.
     */
    public static VideoAdPlayerAndroid get(Activity mainActivity, String adColonyClientOptions, String adColonyAppId, String[] adColonyZoneIds, String vungleAppId) {
        if (VideoAdPlayerAndroid.instance == null) {
            VideoAdPlayerAndroid.instance = new VideoAdPlayerAndroid(mainActivity,adColonyClientOptions,adColonyAppId,adColonyZoneIds,vungleAppId);
        }
        return VideoAdPlayerAndroid.instance;
    }

    private VideoAdPlayerAndroid(Activity mainActivity, String adColonyClientOptions, String adColonyAppId, String[] adColonyZoneIds, String vungleAppId) {

        this.mainActivity = mainActivity;

        this.adColonyClientOptions = adColonyClientOptions;
        this.adColonyAppId = adColonyAppId;
        // Copies the zone ids so that later changes to the caller's array do not alter the zones
        // used here. A null array throws at this point.
        int numAdColonyZoneIds = adColonyZoneIds.length;
        this.adColonyZoneIds = new String[numAdColonyZoneIds];
        System.arraycopy(adColonyZoneIds,0,this.adColonyZoneIds,0,numAdColonyZoneIds);
        AdColony.configure(this.mainActivity, this.adColonyClientOptions, this.adColonyAppId, this.adColonyZoneIds);

    }

    /** Reports if a video is ready to be played. */
    @Override
    public VideoAdCheckResult isReady() {
        VideoAdCheckResult result = new VideoAdCheckResult();
        result.isReady = false;
        result.rewardAmount = 0;

        // Chartboost wins whenever it reports a video for this location. A video is requested for
        // the location before the check.
        String chartboostLocation = "BattleStart";
        Chartboost.cacheRewardedVideo(chartboostLocation);
        if (!Chartboost.hasRewardedVideo(chartboostLocation)) {
            // Zones are tried in configured order and the first ready one decides the reward. If
            // none is ready, the result stays not ready with reward 0 and no event is logged.
            for(String adColonyZoneId: this.adColonyZoneIds) {
                AdColonyV4VCAd ad = new AdColonyV4VCAd(adColonyZoneId);
                if(ad.isReady()) {
                    result.isReady = true;
                    result.rewardAmount = ad.getRewardAmount();
                    AnalyticsManager.event("Clicks.VideoReadynessCheck", 100, "source","AdColony","isReady",result.isReady, "rewardAmount",result.rewardAmount);
                    break;
                }
            }
        } else {
            result.isReady = true;
            // A Chartboost video always reports a reward of 1 here; the amount does not come from
            // Chartboost.
            result.rewardAmount = 1;
            AnalyticsManager.event("Clicks.VideoReadynessCheck", 100, "source","Chartboost","isReady",result.isReady, "rewardAmount",result.rewardAmount);
        }
        return result;
    }
    /** Attempts to play video.
     * @return true if attempt appeared to succeed, otherwise false
     */
    @Override
    public boolean play() {
        // Uses the same location and the same order as isReady, so the network it picks matches
        // what a check just before would have reported.
        String chartboostLocation = "BattleStart";
        Chartboost.cacheRewardedVideo(chartboostLocation);
        if (!Chartboost.hasRewardedVideo(chartboostLocation)) {
            // Shows the first ready zone and returns at once, so at most one ad is shown per call.
            for(String adColonyZoneId: this.adColonyZoneIds) {
                AdColonyV4VCAd ad = new AdColonyV4VCAd(adColonyZoneId);
                if(ad.isReady()) {
                    AnalyticsManager.event("Clicks.VideoPlayed.AdColony", 100,"zoneId",adColonyZoneId);
                    ad.show();
                    return true;
                }
            }
            // Neither network had a video, so nothing was shown.
            return false;
        } else {
            // Sets a new delegate on every Chartboost play. On completion it only logs an
            // analytics event; no reward is granted in this code.
            Chartboost.setDelegate(new ChartboostDelegate() {
                @Override
                public void didCompleteRewardedVideo(String location, int reward) {
                    AnalyticsManager.event("Clicks.VideoPlayed.Chartboost", 100,"location",chartboostLocation);
                }
            });
            Chartboost.showRewardedVideo(chartboostLocation);
        }
        // Reached only from the Chartboost branch. True means the show was requested, not that the
        // video finished.
        return true;
    }
    @Override
    public void onPause() {
        AdColony.pause();
    }

    /** Call when app is resumed. */
    @Override
    public void onResume() {
        AdColony.resume(this.mainActivity);
    }

    @Override
    public boolean updateCustomId(CreditEnums.CurrencyType rewardCurrencyType) {
        boolean updated = false;

        // The currency key depends on the reward type: GameCurrency takes the game currency key,
        // and any other value, including null, takes the premium key.
        String creditServerGameKey = AsteroidAndroid.skinConfig.getCreditServerGameKey();
        String userKey = ClientCommon.sessionManager.getUserInfo() == null ? null : ClientCommon.sessionManager.getUserInfo().userKey;
        String currencyKey;
        if (rewardCurrencyType == CreditEnums.CurrencyType.GameCurrency) {
            currencyKey = AsteroidAndroid.skinConfig.getGameCurrencyKey();
        } else {
            currencyKey = AsteroidAndroid.skinConfig.getPremiumCurrencyKey();
        }
        // With no signed-in user, nothing is sent to AdColony and false is returned, so any custom
        // id set earlier stays in place.
        if (userKey == null) {
            // we can't update the custom id if we don't have a user key
        } else {
            String gameUserCurrencyKeyTuple = CreditUtils.assembleGameUserCurrencyKeyTuple(creditServerGameKey,userKey,currencyKey);
            AdColony.setCustomID(gameUserCurrencyKeyTuple);
            updated = true;
        }
        return updated;
    }
}
