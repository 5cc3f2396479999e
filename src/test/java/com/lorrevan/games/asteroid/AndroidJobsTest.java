/*
 * Runs the Android app's jobs under Robolectric and checks each at the far end: what the activity
 * hands libGDX, what reaches the analytics trackers and the local event and crash-report servers,
 * the cloud-messaging registration, the video ad networks and the intents the host callbacks
 * start. Before each test the two report servers start on fixed ports, and after it they and any
 * game server a handshake started are stopped. Tests run in name order, job1 to job6; job4 and
 * job5 handshake with a local game server on a free port.
 */
package com.lorrevan.games.asteroid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.apsalar.sdk.Apsalar;
import com.badlogic.gdx.Gdx;
import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jirbo.adcolony.AdColony;
import com.lorrevan.ads.video.VideoAdCheckResult;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.analytics.AnalyticsManager;
import com.lorrevan.analytics.CrashReportManager;
import com.lorrevan.gcm.GcmManager;
import com.renrevex.asteroid.AsteroidGame;

import fabrica.api.client.ClientAPIProxy;
import fabrica.api.type.PackType;
import fabrica.client.common.ClientCommon;
import fabrica.client.common.SessionManager;
import fabrica.credit.constants.CreditEnums;
import gameserver.GameServerStandIn;
import gameserver.ReportServerStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The Android app's jobs under Robolectric, with the analytics and report servers' stand-ins on
 * their ports (the trackers' hosts are this machine by src/test/resources/hosts). The JDK's own TLS
 * reaches the report server's HTTPS stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AndroidJobsTest {
    ReportServerStandIn events, reports;
    /**
     * JUnit makes a new instance for each test, so this stays null unless the test called
     * handshake, which is why stopServers checks it.
     */
    GameServerStandIn server;

    @Before
    public void startServers() throws Exception {
        events = new ReportServerStandIn(ReportServerStandIn.EVENT_PORT);
        // The crash-report server gets the TLS context, so it serves HTTPS with the certificate
        // below while the event server serves plain HTTP.
        reports = new ReportServerStandIn(ReportServerStandIn.CRASH_REPORT_PORT, reportServerTls());
    }

    /** A self-signed certificate for reports.example, made once with keytool, served and trusted. */
    static SSLContext reportServerTls() throws Exception {
        File store = new File("target/reports.p12");
        // The store is kept under target, so keytool runs only when it is missing, as on the first
        // run after a clean build.
        if (!store.exists()) {
            assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                    "-alias", "reports", "-dname", "CN=reports.example", "-ext", "SAN=dns:reports.example", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start().waitFor());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // One store serves as both key store and trust store: the server presents the self-signed
        // certificate and clients trust it.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // Sets the default for every HttpsURLConnection opened later in this JVM, not just this
        // test's.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }

    @After
    public void stopServers() {
        // @After runs even when a test fails, so the fixed ports are freed before the next test
        // binds them.
        events.stop();
        reports.stop();
        if (server != null) {
            server.stop();
        }
    }

    static AsteroidAndroid start() {
        // setup takes the activity through create, start and resume, so the app is running when
        // the test calls into it.
        return Robolectric.buildActivity(AsteroidAndroid.class).setup().get();
    }

    /** A handshake with the game-server stand-in as a new player; gives the user key. */
    String handshake() throws Exception {
        // Port 0 lets the server pick a free port, which getPort reads back for the client's host
        // URL.
        server = new GameServerStandIn(0);
        server.start();
        ClientAPIProxy.setSocialHostUrl("http://localhost:" + server.getPort());
        ClientCommon.sessionManager = new SessionManager();
        assertEquals(SessionManager.HandshakeStatus.SUCCESS, ClientCommon.sessionManager.handshake());
        return ClientCommon.sessionManager.getUserInfo().userKey;
    }

    static Map<String, String> next(ReportServerStandIn standIn, String path) throws Exception {
        // Waits up to 20 seconds; if nothing arrived, poll gives null and reading its path throws,
        // failing the test.
        ReportServerStandIn.Request request = standIn.received.poll(20, TimeUnit.SECONDS);
        assertEquals(path, request.path);
        return request.params;
    }

    @Test
    public void job1_startSetsManagersAndHandsGameToLibgdx() throws Exception {
        ActivityController<AsteroidAndroid> controller = Robolectric.buildActivity(AsteroidAndroid.class).setup();
        AsteroidAndroid app = controller.get();
        assertSame(app, Gdx.app);
        assertTrue(Gdx.app.getApplicationListener() instanceof AsteroidGame);
        assertSame(app, ClientCommon.clientApi);
        assertTrue(FlurryAgent.inSession);
        assertFalse(AdColony.paused);
        assertFalse(VideoAdManager.isReady().isReady);

        // Checks that libGDX preferences are stored as Android shared preferences of the same
        // name: a value flushed through one reads back through the other.
        Gdx.app.getPreferences("asteroid.test").putString("key", "value").flush();
        assertEquals("value", app.getSharedPreferences("asteroid.test", 0).getString("key", null));
        assertTrue(Gdx.files.internal("data/lang/en.properties").readString().contains("="));
        Gdx.files.local("note.txt").writeString("kept", false);
        assertEquals("kept", Gdx.files.local("note.txt").readString());

        // Pausing and stopping the activity must pause the ad library and end the analytics
        // session.
        controller.pause().stop();
        assertTrue(AdColony.paused);
        assertFalse(FlurryAgent.inSession);
    }

    @Test
    public void job2_eventReachesTrackersAndEventServer() throws Exception {
        AsteroidAndroid app = start();
        AnalyticsManager.event("Test.Event", 100, "level", 3);
        assertTrue(Apsalar.events.contains("Test.Event [level, 3]"));
        assertTrue(FlurryAgent.events.contains("Test.Event {level=3}"));
        Map<String, String> event = next(events, "/event/log");
        assertEquals("Test.Event", event.get("event_tag"));
        // Parameters arrive as a JSON object of strings: the int 3 passed to event becomes "3".
        assertEquals("{\"level\":\"3\"}", event.get("event_parameters"));
        assertEquals("100", event.get("event_criticality"));
        assertEquals("com.ixsaza.games.defendourworld", event.get("app_package"));
        assertEquals("1.11.8", event.get("app_version"));
        assertEquals("Android", event.get("operating_system"));
        assertEquals(app.getDeviceId_2(), event.get("device_key"));
        // This test makes no handshake, and the event carries NA as its user key.
        assertEquals("NA", event.get("app_user_key"));
    }

    @Test
    public void job3_crashReportReachesReportServer() throws Exception {
        AsteroidAndroid app = start();
        CrashReportManager.reportCrash("Test.Crash", new IllegalStateException("boom"));
        Map<String, String> report = next(reports, "/crashreport");
        assertEquals("Test.Crash", report.get("exception_tag"));
        // The trace must start with the exception line and a frame in this test class, so the full
        // trace is sent, not only the message.
        assertTrue(report.get("stack_trace").contains("IllegalStateException: boom\n\tat " + getClass().getName()));
        assertEquals("com.ixsaza.games.defendourworld", report.get("app_package"));
        assertEquals("1.11.8", report.get("app_version"));
        assertEquals("15", report.get("android_version"));
        assertEquals(app.getDeviceId_2(), report.get("device_id"));
        assertNotNull(report.get("device_model"));
        assertNotNull(report.get("ip_address"));
    }

    @Test
    public void job4_cloudMessagingIdUploadedOncePerVersion() throws Exception {
        AsteroidAndroid app = start();
        String userKey = handshake();
        // Upload happens in the background after the handshake, so the test polls every 50 ms for
        // up to 20 seconds; the asserts below fail if it never finishes.
        long deadline = System.currentTimeMillis() + 20000;
        while (!new GcmManager(app).gcmRegistrationIdUploaded() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(1, GoogleCloudMessaging.registrations.size());
        assertEquals(GoogleCloudMessaging.registrations.get(0), server.cloudMessagingId(userKey));
        // A second handshake with the same app version must leave the count at one registration.
        assertEquals(SessionManager.HandshakeStatus.SUCCESS, ClientCommon.sessionManager.handshake());
        assertEquals(1, GoogleCloudMessaging.registrations.size());
    }

    @Test
    public void job5_videoAdsThroughAdColonyAndChartboost() throws Exception {
        start();
        ClientCommon.sessionManager = new SessionManager();
        // With a SessionManager that has not handshaken, the custom id cannot be set and the call
        // returns false.
        assertFalse(VideoAdManager.updateCustomId(CreditEnums.CurrencyType.PremiumCurrency));
        // The id joins the game key, the user key and the currency with colons; for user key u1 it
        // ends in ":u1:PremiumCurrency".
        String customId = "defendourworld:" + handshake() + ":PremiumCurrency";
        assertEquals(customId, AdColony.customId);
        assertFalse(VideoAdManager.isReady().isReady);

        // Queues a video worth 5 in the second zone id; isReady then reports that reward, and
        // playing records the custom id with ":5" appended.
        AdColony.videos.put(AsteroidAndroid.ADCOLONY_ZONE_IDS[1], 5);
        VideoAdCheckResult check = VideoAdManager.isReady();
        assertTrue(check.isReady);
        assertEquals(5, check.rewardAmount);
        assertTrue(VideoAdManager.play());
        assertEquals(Arrays.asList(customId + ":5"), AdColony.rewards);

        // A video queued at BattleStart makes the manager ready and is played; the play is logged
        // to analytics, and afterwards isReady reports nothing left.
        Chartboost.videos.put("BattleStart", 1);
        assertTrue(VideoAdManager.isReady().isReady);
        assertTrue(VideoAdManager.play());
        assertTrue(FlurryAgent.events.contains("Clicks.VideoPlayed.Chartboost {location=BattleStart}"));
        assertFalse(VideoAdManager.isReady().isReady);
    }

    @Test
    public void job6_hostCallbacksStartIntentsAndPurchaseIsUnpaid() {
        AsteroidAndroid app = start();
        app.onBrag("Title", "Message");
        // The started intent carries the share intent in its EXTRA_INTENT extra, as a chooser
        // does.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Message", share.getStringExtra(Intent.EXTRA_TEXT));
        app.onOpenFeedback();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        app.onShowRatingReminder();
        assertEquals("market://details?id=com.ixsaza.games.defendourworld", shadowOf(app).getNextStartedActivity().getDataString());

        assertEquals("$0.99", app.onRequestPackPrice(PackType.PileOfGems));
        app.onOpenPackStore(PackType.PileOfGems);
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        app.showInterstitialAd("MainMenu");
        app.onShowBottomAds();
        assertEquals(Arrays.asList("interstitial:MainMenu", "bottom"), app.ads.shown);
    }
}
