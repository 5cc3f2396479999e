/*
 * An Android activity that sets up the platform services before the game runs. onCreate registers
 * the event tracker, crash reporter and video ad player, and initializes the shared client with
 * the social and credit server addresses. It then starts AsteroidGame with this activity as its
 * event handler. Lifecycle calls are forwarded: start and stop go to analytics, resume and pause
 * go to video ads. The game then calls back through ClientAPI and GameEventHandler; each call
 * starts an intent, goes to the billing or ad object, logs a line, or answers at once with empty
 * results.
 */
package com.lorrevan.games.asteroid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.ads.video.VideoAdPlayerAndroid;
import com.lorrevan.analytics.AnalyticsManager;
import com.lorrevan.analytics.AppEventTrackerAndroid;
import com.lorrevan.analytics.CrashReportManager;
import com.lorrevan.analytics.CrashReporterAndroid;
import com.lorrevan.analytics.backend.DeviceInfoManager;
import com.lorrevan.gcm.GcmManager;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.Callback;
import com.renrevex.asteroid.GameEventHandler;
import com.renrevex.asteroid.ingame.GameSettings;

import ads.AdStandIn;
import billing.BillingStandIn;
import fabrica.Constants;
import fabrica.api.type.PackType;
import fabrica.client.common.ClientAPI;
import fabrica.client.common.ClientCommon;
import fabrica.social.api.SocialAPI;
import fabrica.social.client.ClientSocialAPI;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The Android launcher and host. Share, feedback, rating and update requests start Android
 * intents; prices and purchases go to the billing stand-in, banner and interstitial ads to the ad
 * stand-in; every callback it is handed is run.
 */
public class AsteroidAndroid extends AndroidApplication implements ClientAPI, GameEventHandler {
    /**
     * Handed to ClientCommon.init together with the server addresses; the desktop host passes the
     * same value.
     */
    private static final String PREFERENCE_PREFIX = "asteroid.";
    /**
     * These three values go only to AppEventTrackerAndroid.get in onCreate.
     */
    private static final String APSALAR_API_KEY = "YOUR_APSALAR_API_KEY";
    private static final String APSALAR_SECRET = "YOUR_APSALAR_SECRET";
    private static final String FLURRY_APP_ID = "YOUR_FLURRY_APP_ID";
    /**
     * This value and the three below are passed together to VideoAdPlayerAndroid.get.
     */
    private static final String ADCOLONY_CLIENT_OPTIONS = "version:1.0,store:google";
    private static final String ADCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    /**
     * Package-visible, unlike the other keys, so other classes in this package can read the zone
     * ids.
     */
    static final String[] ADCOLONY_ZONE_IDS = { "YOUR_ADCOLONY_ZONE_ID_1", "YOUR_ADCOLONY_ZONE_ID_2" };
    private static final String VUNGLE_APP_ID = "YOUR_VUNGLE_APP_ID";

    /** The credit server's keys of this game and its currencies. */
    public static class SkinConfig {
        /**
         * All final and set once in the constructor, so a SkinConfig never changes after it is
         * built.
         */
        private final String creditServerGameKey, gameCurrencyKey, premiumCurrencyKey;

        SkinConfig(String creditServerGameKey, String gameCurrencyKey, String premiumCurrencyKey) {
            this.creditServerGameKey = creditServerGameKey;
            this.gameCurrencyKey = gameCurrencyKey;
            this.premiumCurrencyKey = premiumCurrencyKey;
        }

        public String getCreditServerGameKey() {
            return creditServerGameKey;
        }

        public String getGameCurrencyKey() {
            return gameCurrencyKey;
        }

        public String getPremiumCurrencyKey() {
            return premiumCurrencyKey;
        }
    }

    /**
     * One shared instance; since the constructor is package-private, only this package can build
     * others.
     */
    public static final SkinConfig skinConfig = new SkinConfig("defendourworld", "GameCurrency", "PremiumCurrency");

    /**
     * Made with the activity. Every price, purchase, banner and interstitial call below goes
     * through these two objects.
     */
    BillingStandIn billing = new BillingStandIn();
    AdStandIn ads = new AdStandIn();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The managers and ClientCommon are set up before the game is handed to initialize, so
        // they exist by the time the game starts.
        super.onCreate(savedInstanceState);
        AnalyticsManager.setEventTracker(AppEventTrackerAndroid.get(this, APSALAR_API_KEY, APSALAR_SECRET, FLURRY_APP_ID));
        CrashReportManager.setCrashReporter(CrashReporterAndroid.get(getApplication()));
        VideoAdManager.setVideoAdPlayer(VideoAdPlayerAndroid.get(this, ADCOLONY_CLIENT_OPTIONS, ADCOLONY_APP_ID, ADCOLONY_ZONE_IDS, VUNGLE_APP_ID));
        // Both servers are given as host:port built from fabrica.Constants. Unlike the desktop
        // host, there is no override here.
        ClientCommon.init(this, Constants.DEFAULT_SOCIAL_HOST + ":" + Constants.DEFAULT_SOCIAL_PORT,
                Constants.DEFAULT_CREDIT_HOST + ":" + Constants.DEFAULT_CREDIT_PORT, new ClientSocialAPI(), PREFERENCE_PREFIX);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // With the accelerometer and compass switched off, libGDX registers no listeners for those
        // sensors.
        config.useAccelerometer = false;
        config.useCompass = false;
        initialize(new AsteroidGame(this), config);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics starts after the activity's own start and stops before its own stop.
        AnalyticsManager.onStart();
    }

    @Override
    protected void onStop() {
        AnalyticsManager.onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Video ads resume after the activity resumes and pause before it pauses, the same pairing
        // as analytics above.
        VideoAdManager.onResume();
    }

    @Override
    protected void onPause() {
        VideoAdManager.onPause();
        super.onPause();
    }

    /** Opens this app's page in the store, to rate or update it. */
    private void openStorePage() {
        // Points the store scheme at this package's id. If no app takes the intent, startActivity
        // throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    private void toast(final String text) {
        // Game callbacks can arrive off the UI thread, and a Toast has to be shown on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AsteroidAndroid.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* ClientAPI */
    @Override
    public String getLanguageCode() {
        // The lowercase ISO language code of the default locale, such as "en".
        return Locale.getDefault().getLanguage();
    }

    /** The device key of the analytics back end: a random id made on the first run and kept. */
    @Override
    public String getDeviceId_2() {
        // Needs DeviceInfoManager.initialize to have run first; until then instance() returns
        // null.
        return DeviceInfoManager.instance().getDeviceKey();
    }

    @Override
    public SocialAPI getSocialAPI() {
        return ClientCommon.socialApi;
    }

    @Override
    public SocialEnums.OSPlatform getOperatingSystemPlatform() {
        return SocialEnums.OSPlatform.Android;
    }

    /** Registers with cloud messaging and uploads the id, once per app version. */
    @Override
    public void initializeCloudMessaging(String sessionKey) {
        GcmManager gcmManager = new GcmManager(this);
        // Once the id is marked uploaded, a repeat call does nothing more.
        if (!gcmManager.gcmRegistrationIdUploaded()) {
            gcmManager.retrieveAndUploadRegistrationId(sessionKey);
        }
    }

    /* GameEventHandler */
    @Override
    public void onInitialized(Runnable onComplete) {
        // Runs the callback at once on the caller's thread. There is no null check here, unlike in
        // onChangeGameSettings, so onComplete must not be null.
        onComplete.run();
    }

    @Override
    public void onChangeGameSettings(Runnable onComplete) {
        if (onComplete != null) {
            onComplete.run();
        }
    }

    @Override
    public void onLoadUpFailure(Throwable ex) {
        Log.e("Unable to load the game", ex);
    }

    @Override
    public String onRequestPackPrice(PackType pack) {
        return billing.getPrice(pack.productId);
    }

    @Override
    public void onOpenPackStore(PackType pack) {
        // FreeGems is only logged. Any other pack is bought by its product id, and a purchase that
        // returns false shows a short toast.
        if (pack == PackType.FreeGems) {
            Log.i("[host] offerwall requested");
        } else if (!billing.purchase(pack.productId)) {
            toast("Purchase not completed");
        }
    }

    @Override
    public void updateClient() {
        // An update request and a rating reminder both just open the store page.
        openStorePage();
    }

    @Override
    public void onRequestAutoSignIn() {
        Log.i("[host] sign-in requested");
    }

    @Override
    public void onStartGame() {
        Log.i("[host] game started");
    }

    @Override
    public void onShowMainAds() {
        // Each banner slot is named by a string; hideBanner takes no name.
        ads.showBanner("main");
    }

    @Override
    public void onShowBottomAds() {
        ads.showBanner("bottom");
    }

    @Override
    public void onShowFullGameAds() {
        ads.showBanner("fullGame");
    }

    @Override
    public void onHideAds() {
        ads.hideBanner();
    }

    @Override
    public void showInterstitialAd(String tag) {
        ads.showInterstitial(tag);
    }

    @Override
    public void onBrag(String title, String message) {
        // A plain-text share sheet whose chooser title reuses the subject.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(share, title));
    }

    @Override
    public void onOpenFeedback() {
        // mailto with no address leaves the recipient to the mail app. The subject is "Feedback",
        // the package and the version, e.g. "Feedback com.example.app 1.2", ending in "null" when
        // getAppVersion cannot read the version.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + getPackageName() + " " + DeviceInfoManager.instance().getAppVersion());
        startActivity(mail);
    }

    @Override
    public void onOpenMadSkillPlus() {
        Log.i("[host] more games requested");
    }

    @Override
    public void onGameOver(int score, int level) {
        Log.i("[host] game over: score " + score + ", level " + level);
    }

    @Override
    public void onOpenShare() {
        // Shares the store link for this package under the game's title.
        onBrag("Asteroid Defence", "market://details?id=" + getPackageName());
    }

    @Override
    public void onOpenSignUp() {
        Log.i("[host] sign-up requested");
    }

    @Override
    public void onShowRatingReminder() {
        openStorePage();
    }

    @Override
    public void onReceivingPurchaseSuccessReminder() {
        Log.i("[host] purchase success reminder requested");
    }

    @Override
    public boolean isSignedUp() {
        // Both answers are always false, so the game always sees the player as neither signed up
        // nor signed in.
        return false;
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void getHighScores(Callback<ArrayList<GameSettings.PlayerStats>> callback) {
        // Callbacks are answered at once, on the calling thread, with empty collections.
        callback.onResult(new ArrayList<GameSettings.PlayerStats>());
    }

    @Override
    public void activateBadge(String badge) {
        Log.i("[host] badge activated: " + badge);
    }

    @Override
    public void getBadges(Callback<HashMap<String, Boolean>> callback) {
        callback.onResult(new HashMap<String, Boolean>());
    }

    @Override
    public void onSubmitScore(int score, Callback<ArrayList<GameSettings.PlayerStats>> callback) {
        Log.i("[host] score submitted: " + score);
        callback.onResult(new ArrayList<GameSettings.PlayerStats>());
    }

    @Override
    public void onWaveFinished(int wave) {
        Log.i("[host] wave finished: " + wave);
    }
}
