/*
 * Checks the fabrica client library as the game sets it up, against a GameServerStandIn started
 * fresh for each test on a free port. It covers handshakes and session keys, gem spending,
 * leaderboard scores, usernames, ad removal, user info, balance sync, cloud messaging, a mockup's
 * clan points, server failures and the file wrapper. A headless libGDX application, created once,
 * gives the library a preferences store in a random directory. connect makes the next calls look
 * like a new device, so a test can act as two users by calling it twice.
 */
package fabrica;

import static org.junit.Assert.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.lorrevan.ads.video.VideoAdManager;
import com.lorrevan.ads.video.VideoAdPlayerDesktop;
import com.sun.net.httpserver.HttpServer;

import fabrica.api.client.ClientAPIProxy;
import fabrica.api.client.ClientAPIResponse;
import fabrica.api.response.APIResponse;
import fabrica.client.common.ClientAPI;
import fabrica.client.common.ClientCommon;
import fabrica.client.common.CreditSpendingCallback;
import fabrica.client.common.SessionManager;
import fabrica.client.common.SessionManager.HandshakeStatus;
import fabrica.credit.constants.CreditEnums.CurrencyType;
import fabrica.social.api.SocialAPI;
import fabrica.social.api.response.body.LeaderboardRankInfo;
import fabrica.social.client.ClientSocialAPI;
import fabrica.social.client.mockup.ClientAPIDatabaseMockup;
import fabrica.social.constants.SocialAPIErrorCode;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.PreferencesUtils;
import fabrica.utils.SocialUtils;
import fabrica.utils.FileWrapper;
import fabrica.utils.file.StandardFileWrapper;
import fabrica.utils.json.JsonValue;
import gameserver.GameServerStandIn;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client library's jobs, as the game joins them (ClientCommon.init with ClientSocialAPI),
 * against the game-server stand-in.
 */
public class FabricaClientTest {
	/**
	 * Counts the calls to connect; each call gives a new preferences prefix and device id, so
	 * devices share no stored keys.
	 */
	private static int prefixCounter;
	private GameServerStandIn server;

	@BeforeClass
	public static void startApplication() throws Exception {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// The random directory keeps a run from reading preferences stored by an earlier run.
		config.preferencesDirectory = ".prefs/asteroid-tests/" + java.util.UUID.randomUUID();
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		VideoAdManager.setVideoAdPlayer(VideoAdPlayerDesktop.get());
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take a free port, which getPort reads back for the host URL.
		server = new GameServerStandIn(0);
		server.start();
		connect("http://localhost:" + server.getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A fresh device: its own preferences and no cached session. */
	static void connect(String host) {
		// The prefix is built from the incremented counter, test1. then test2. and so on, and the
		// device id reads the counter when it is asked for.
		ClientCommon.init(new ClientAPI() {
			public String getLanguageCode() { return "en"; }
			public String getDeviceId_2() { return "device-" + prefixCounter; }
			public SocialAPI getSocialAPI() { return ClientCommon.socialApi; }
			public SocialEnums.OSPlatform getOperatingSystemPlatform() { return SocialEnums.OSPlatform.Desktop; }
			public void initializeCloudMessaging(String sessionKey) { }
		}, host, null, new ClientSocialAPI(), "test" + (++prefixCounter) + ".");
		// A new SessionManager drops any cached session, so the next handshake starts from nothing
		// in memory.
		ClientCommon.sessionManager = new SessionManager();
	}

	/**
	 * Fails the test unless the handshake succeeds, then returns the session key it cached.
	 */
	private String handshake() {
		assertEquals(HandshakeStatus.SUCCESS, ClientCommon.sessionManager.handshake());
		return ClientCommon.sessionManager.getCachedSessionKey();
	}

	@Test
	public void handshakeStoresNewSessionKeyAndRetriesWithoutStaleOne() {
		// A first handshake must store its key in settings, give a guest username and set the
		// cached balance to the starting gems.
		String key = handshake();
		assertEquals(key, PreferencesUtils.getPreferences("settings").getString("sessionKey"));
		assertTrue(ClientCommon.sessionManager.getUsername().startsWith(Constants.GUEST_USERNAME_PREFIX));
		assertEquals(GameServerStandIn.STARTING_GEMS, ClientCommon.creditManager.getCachedCreditBalance(CurrencyType.PremiumCurrency));

		// A stale stored key must be replaced by a new one in memory and in settings, and a stale
		// key held only in memory must be replaced too.
		PreferencesUtils.getPreferences("settings").putString("sessionKey", "STALE").flush();
		ClientCommon.sessionManager = new SessionManager();
		String newKey = handshake();
		assertNotEquals("STALE", newKey);
		assertEquals(newKey, PreferencesUtils.getPreferences("settings").getString("sessionKey"));

		ClientCommon.sessionManager.resetSessionKey("STALE IN MEMORY");
		assertNotEquals("STALE IN MEMORY", handshake());
	}

	private boolean spend(int amount) throws InterruptedException {
		// spendCredit answers through a callback, so a latch waits up to 20 seconds for either
		// outcome and the flag records which outcome it was.
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicBoolean success = new AtomicBoolean();
		ClientCommon.creditManager.spendCredit(CurrencyType.PremiumCurrency, amount, new CreditSpendingCallback() {
			public void onSuccess(CurrencyType currencyType) { success.set(true); done.countDown(); }
			public void onError(CurrencyType currencyType) { done.countDown(); }
		});
		assertTrue(done.await(20, TimeUnit.SECONDS));
		return success.get();
	}

	@Test
	public void spendingGemsLowersBalanceAndTooFewAreRefused() throws Exception {
		handshake();
		assertTrue(spend(2));
		assertEquals(GameServerStandIn.STARTING_GEMS - 2, ClientCommon.creditManager.getCachedCreditBalance(CurrencyType.PremiumCurrency));
		// A spend of 100 must be refused and must leave the cached balance where the spend of 2
		// left it.
		assertFalse(spend(100));
		assertEquals(GameServerStandIn.STARTING_GEMS - 2, ClientCommon.creditManager.getCachedCreditBalance(CurrencyType.PremiumCurrency));
	}

	@Test
	public void uploadedScoreKeepsBestAndShowsInWeeklyRanks() {
		// The first device uploads 900; a second then uploads 500 and 100, and only its best
		// score, 500, is kept, ranked second behind 900.
		String other = handshake();
		ClientCommon.socialApi.leaderboardAPI().uploadScore(900, 1, 0, 0, 0, other);
		connect("http://localhost:" + server.getPort());
		String key = handshake();
		assertEquals(APIResponse.Status.OK, ClientCommon.socialApi.leaderboardAPI().uploadScore(500, 3, 10, 1, 0, key).getStatus());
		ClientCommon.socialApi.leaderboardAPI().uploadScore(100, 3, 10, 1, 0, key);

		List<LeaderboardRankInfo> ranks = ClientCommon.socialApi.leaderboardAPI().getRanks(SocialEnums.LeaderboardRankType.Weekly, key).getBody().getRankList();
		assertEquals(2, ranks.size());
		assertEquals(900, ranks.get(0).score);
		assertFalse(ranks.get(0).isPlayerSelf);
		assertEquals(2, ranks.get(1).rank);
		assertEquals(500, ranks.get(1).score);
		assertTrue(ranks.get(1).isPlayerSelf);
	}

	@Test
	public void usernameChangeRefusesTakenName() {
		String first = handshake();
		assertEquals(APIResponse.Status.OK, ClientCommon.socialApi.userAPI().updateUsername("Ace", first).getStatus());
		connect("http://localhost:" + server.getPort());
		APIResponse<Void> taken = ClientCommon.socialApi.userAPI().updateUsername("Ace", handshake());
		assertEquals(APIResponse.Status.ERROR, taken.getStatus());
		assertEquals(SocialAPIErrorCode.DUPLICATED_USER_NAME, taken.getErrorCode());
		assertNotNull(taken.getMessage());
	}

	@Test
	public void removedAdsShowInNextHandshake() {
		// The server accepts removeAds, but the cached user info shows it only after the next
		// handshake.
		assertEquals(APIResponse.Status.OK, ClientCommon.socialApi.userAPI().removeAds(handshake()).getStatus());
		assertFalse(ClientCommon.sessionManager.getUserInfo().removeAd);
		handshake();
		assertTrue(ClientCommon.sessionManager.getUserInfo().removeAd);
	}

	@Test
	public void userInfoNamesTheSessionsUser() {
		String key = handshake();
		assertEquals(ClientCommon.sessionManager.getUserInfo().userKey,
				ClientCommon.socialApi.gameSessionAPI().getUserInfo(key).getBody().getUserKey());
	}

	@Test
	public void failedBalanceQueryReturnsFalse() {
		handshake();
		// With a good session the balance sync succeeds; a stale stored key with a fresh
		// SessionManager makes it return false.
		assertTrue(ClientCommon.creditManager.syncupCachedCreditBalance(CurrencyType.PremiumCurrency));
		PreferencesUtils.getPreferences("settings").putString("sessionKey", "STALE").flush();
		ClientCommon.sessionManager = new SessionManager();
		assertFalse(ClientCommon.creditManager.syncupCachedCreditBalance(CurrencyType.PremiumCurrency));
	}

	@Test
	public void cloudMessagingIdRegistersAndMessagesReachIt() {
		String key = handshake();
		// Registering with a valid key must succeed, and with an unknown key it must fail with
		// INVALID_SESSION_KEY.
		assertEquals(APIResponse.Status.OK, ClientCommon.socialApi.messagingAPI()
				.registerCloudMessagingId(SocialEnums.OSPlatform.Desktop, "device", "gcm-id", key).getStatus());
		assertEquals(SocialAPIErrorCode.INVALID_SESSION_KEY, ClientCommon.socialApi.messagingAPI()
				.registerCloudMessagingId(SocialEnums.OSPlatform.Desktop, "device", "gcm-id", "UNKNOWN").getErrorCode());

		String userKey = ClientCommon.sessionManager.getUserInfo().userKey;
		// The message is signed from the user key and a timestamp, and the server must record it
		// as title, colon, text.
		String timestamp = String.valueOf(System.currentTimeMillis());
		assertEquals(APIResponse.Status.OK, ClientCommon.socialApi.messagingAPI().sendCloudMessage(SocialEnums.OSPlatform.Desktop, userKey,
				SocialEnums.MessageType.Text, "News", "Come back", timestamp, SocialUtils.generateSignature(userKey, timestamp)).getStatus());
		assertEquals(List.of("News: Come back"), server.cloudMessages(userKey));
	}

	@Test
	public void mockupSumsClanPointsFromRelaxedJson() {
		assertEquals(7, ClientAPIDatabaseMockup.calculateTotalClanPoints(1));
		assertEquals(3, ClientAPIDatabaseMockup.calculateTotalClanPoints(2));
	}

	@Test
	public void unreachableServerFailsHandshake() {
		// With the server stopped, the handshake must report ERROR.
		server.stop();
		assertEquals(HandshakeStatus.ERROR, ClientCommon.sessionManager.handshake());
	}

	@Test
	public void malformedReplyIsAnError() throws Exception {
		// This server answers every path with JSON cut off in the middle; both a handshake and a
		// plain API call must come back as ERROR.
		HttpServer broken = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		broken.createContext("/", exchange -> {
			byte[] reply = "{\"status\": \"OK\", \"body\": ".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		broken.start();
		try {
			connect("http://localhost:" + broken.getAddress().getPort());
			assertEquals(HandshakeStatus.ERROR, ClientCommon.sessionManager.handshake());
			APIResponse<JsonValue> response = new ClientAPIResponse<JsonValue>(
					ClientAPIProxy.callSocialAPI("api/anything", null, ClientAPIProxy.HttpMethod.GET)) {
				@Override public JsonValue parseBody(JsonValue body) { return body; }
			};
			assertEquals(APIResponse.Status.ERROR, response.getStatus());
		} finally {
			// stop(0) closes at once and runs in finally, so a failed assertion does not leave the
			// port bound.
			broken.stop(0);
		}
	}

	@Test
	public void listedFilesAndBareNamesResolveWhereTheyAre() throws Exception {
		File dir = new File("target/wrapper-test/saves");
		dir.mkdirs();
		// The only entry listed under wrapper-test is saves; writing the child slot through that
		// listed wrapper must create the real file.
		FileWrapper listedDir = new StandardFileWrapper(dir.getParentFile()).listFiles().get(0);
		try (OutputStream out = listedDir.child("slot").getOutputStream()) {
			out.write(1);
		}
		assertTrue(new File(dir, "slot").exists());
		// A bare file name's parent must resolve to the working directory's absolute path.
		assertEquals(new File("").getAbsolutePath(), new StandardFileWrapper("bare.txt").getParent().filename);
	}
}
