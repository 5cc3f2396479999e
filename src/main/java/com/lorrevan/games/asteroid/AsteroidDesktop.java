/*
 * The desktop entry point. main reads two system properties, registers the desktop tracker, crash
 * reporter and video player, and initializes the shared client. It then opens an LWJGL3 window
 * running AsteroidGame with this object as its event handler. Game requests are answered
 * immediately: callbacks are run on the caller's thread, empty collections come back for scores
 * and badges, and the rest become log lines.
 */
package com.lorrevan.games.asteroid;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.ads.video.VideoAdPlayerDesktop;
import com.lorrevan.analytics.AnalyticsManager;
import com.lorrevan.analytics.AppEventTrackerDesktop;
import com.lorrevan.analytics.CrashReportManager;
import com.lorrevan.analytics.CrashReporterDesktop;
import com.renrevex.asteroid.AsteroidGame;
import com.renrevex.asteroid.Callback;
import com.renrevex.asteroid.GameEventHandler;
import com.renrevex.asteroid.ingame.GameSettings;

import billing.BillingStandIn;
import fabrica.Constants;
import fabrica.api.type.PackType;
import fabrica.client.common.ClientAPI;
import fabrica.client.common.ClientCommon;
import fabrica.social.api.SocialAPI;
import fabrica.social.client.ClientSocialAPI;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.Log;
import fabrica.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * The desktop launcher and host. It shows no ads and has no store, share or sign-in of its own: it
 * logs those requests, asks the billing stand-in for prices and purchases, and runs every callback
 * it is handed. The server is the one at fabrica.Constants' social host, or -Dasteroid.server.
 */
public class AsteroidDesktop implements ClientAPI, GameEventHandler {
    /**
     * Same prefix as the Android host, handed to ClientCommon.init.
     */
    private static final String PREFERENCE_PREFIX = "asteroid.";
    /**
     * The preferences file and key under which getDeviceId_2 keeps its id.
     */
    private static final String SETTINGS = "settings";
    private static final String DEVICE_ID = "deviceId";

    BillingStandIn billing = new BillingStandIn();

    public static void main(String[] args) {
        // -Dasteroid.verbose=true turns verbose logging on. Boolean.getBoolean gives false when
        // the property is unset or holds anything but "true", ignoring case.
        Log.verbose = Boolean.getBoolean("asteroid.verbose");
        AsteroidDesktop host = new AsteroidDesktop();
        AnalyticsManager.setEventTracker(AppEventTrackerDesktop.get());
        CrashReportManager.setCrashReporter(CrashReporterDesktop.get());
        VideoAdManager.setVideoAdPlayer(VideoAdPlayerDesktop.get());
        ClientCommon.init(host,
                System.getProperty("asteroid.server", Constants.DEFAULT_SOCIAL_HOST + ":" + Constants.DEFAULT_SOCIAL_PORT),
                Constants.DEFAULT_CREDIT_HOST + ":" + Constants.DEFAULT_CREDIT_PORT, new ClientSocialAPI(), PREFERENCE_PREFIX);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Asteroid Defence");
        // A portrait window, 480 wide by 800 high.
        config.setWindowedMode(480, 800);
        // The Lwjgl3Application constructor runs the game loop and returns only once the window
        // closes.
        new Lwjgl3Application(new AsteroidGame(host), config);
    }

    /* ClientAPI */
    @Override
    public String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /** A random id made on the first run and kept in the preferences. */
    @Override
    public String getDeviceId_2() {
        Preferences settings = PreferencesUtils.getPreferences(SETTINGS);
        // The first call stores a new UUID and flushes it so it survives restarts; later calls
        // find the key and reuse it. The value is read back after the put, so even the first call
        // returns what was stored.
        if (!settings.contains(DEVICE_ID)) {
            settings.putString(DEVICE_ID, UUID.randomUUID().toString());
            settings.flush();
        }
        return settings.getString(DEVICE_ID);
    }

    @Override
    public SocialAPI getSocialAPI() {
        return ClientCommon.socialApi;
    }

    @Override
    public SocialEnums.OSPlatform getOperatingSystemPlatform() {
        return SocialEnums.OSPlatform.Desktop;
    }

    @Override
    public void initializeCloudMessaging(String sessionKey) {
        // no cloud messaging on desktop
    }

    /* GameEventHandler */
    @Override
    public void onInitialized(Runnable onComplete) {
        // Runs the callback at once. Like the Android host, it has no null check, so onComplete
        // must not be null.
        onComplete.run();
    }

    @Override
    public void onChangeGameSettings(Runnable onComplete) {
        // A null callback is allowed here and simply skipped.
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
        if (pack == PackType.FreeGems) {
            Log.i("[host] offerwall requested");
        } else {
            // The purchase is made inside the log message, and its boolean picks the word, e.g.
            // "purchase of X not paid".
            Log.i("[host] purchase of " + pack.productId + (billing.purchase(pack.productId) ? " paid" : " not paid"));
        }
    }

    @Override
    public void updateClient() {
        Log.i("[host] client update requested");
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
        Log.i("[host] main ads requested");
    }

    @Override
    public void onShowBottomAds() {
        Log.i("[host] bottom ads requested");
    }

    @Override
    public void onShowFullGameAds() {
        Log.i("[host] full game ads requested");
    }

    @Override
    public void onHideAds() {
        Log.i("[host] hide ads requested");
    }

    @Override
    public void showInterstitialAd(String tag) {
        Log.i("[host] interstitial ad requested: " + tag);
    }

    @Override
    public void onBrag(String title, String message) {
        Log.i("[host] share requested: " + title + " - " + message);
    }

    @Override
    public void onOpenFeedback() {
        Log.i("[host] feedback requested");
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
        Log.i("[host] share requested");
    }

    @Override
    public void onOpenSignUp() {
        Log.i("[host] sign-up requested");
    }

    @Override
    public void onShowRatingReminder() {
        Log.i("[host] rating requested");
    }

    @Override
    public void onReceivingPurchaseSuccessReminder() {
        Log.i("[host] purchase success reminder requested");
    }

    @Override
    public boolean isSignedUp() {
        // Both answers are always false, so the game always treats the player as neither signed up
        // nor signed in.
        return false;
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void getHighScores(Callback<ArrayList<GameSettings.PlayerStats>> callback) {
        // Answered at once, on the calling thread, with an empty list; getBadges and onSubmitScore
        // below do the same.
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
