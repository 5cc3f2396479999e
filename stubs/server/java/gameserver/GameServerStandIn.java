/*
 * STAND-IN: the game's server is not rebuilt. This is a plain local replacement of it, a small
 * HTTP server on the JDK's com.sun.net.httpserver that answers the endpoints the fabrica client
 * calls, in the client's envelope, from in-memory state that the requests change. Nothing is
 * kept across restarts.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fabrica.Constants;
import fabrica.social.constants.SocialAPIErrorCode;
import fabrica.social.constants.SocialAPIParamKeys;
import fabrica.social.constants.SocialAPIRelUrls;
import fabrica.utils.SocialUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServerStandIn {
	/** Gems a new user starts with. */
	public static final long STARTING_GEMS = 5;
	/** Top rows of the weekly leaderboard shown above the player's own row. */
	private static final int LEADERBOARD_ROWS = 10;
	private static final String STATIC_PREFIX = "static/";

	static class User {
		final String userKey = randomKey();
		final String publicUserKey = randomKey();
		String username;
		long gems = STARTING_GEMS;
		long gameCredits;
		boolean adFree;
		String cloudMessagingId;
		final List<String> cloudMessages = new ArrayList<String>();
		long weeklyScore;
		String scoreWeek;
		long scoreOrder;
	}

	private final HttpServer server;
	private final Map<String, User> sessions = new HashMap<String, User>();
	private final Map<String, User> users = new HashMap<String, User>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private long uploads;

	public GameServerStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Constants.DEFAULT_SOCIAL_PORT;
		GameServerStandIn standIn = new GameServerStandIn(port);
		standIn.start();
		System.out.println("Game server stand-in listening on http://localhost:" + standIn.getPort() + "/");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The cloud messaging id a user registered, or null. */
	public synchronized String cloudMessagingId(String userKey) {
		return users.containsKey(userKey) ? users.get(userKey).cloudMessagingId : null;
	}

	/** The cloud messages sent to a user, as "title: message". */
	public synchronized List<String> cloudMessages(String userKey) {
		return users.get(userKey).cloudMessages;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
			}
			if (path.startsWith(STATIC_PREFIX)) {
				handleStatic(exchange, params, body);
				return;
			}
			JSONObject reply;
			try {
				reply = ok(route(path, params));
			} catch (ApiError e) {
				reply = new JSONObject().put("status", "ERROR").put("errorCode", e.code).put("message", e.getMessage());
			}
			send(exchange, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object route(String path, Map<String, String> p) throws ApiError {
		switch (path) {
		case SocialAPIRelUrls.HANDSHAKE:
			return handshake(p);
		case SocialAPIRelUrls.QUERY_CREDIT_BLANCE:
			return balance(user(p), currency(p));
		case SocialAPIRelUrls.SPEND_CREDIT:
			return spend(user(p), currency(p), p.get("amount"));
		case SocialAPIRelUrls.UPDATE_USERNAME:
			return updateUsername(user(p), p.get(SocialAPIParamKeys.NEW_USERNAME));
		case SocialAPIRelUrls.REMOVE_ADS: {
			User user = user(p);
			checkSignature(p, p.get(SocialAPIParamKeys.SESSION_KEY));
			user.adFree = true;
			return null;
		}
		case SocialAPIRelUrls.GET_LEADERBOARD_RANKS:
			require(p, "rankType");
			return ranks(user(p));
		case SocialAPIRelUrls.UPLOAD_SCORE:
			return uploadScore(user(p), p);
		case SocialAPIRelUrls.GET_USER_INFO_BY_SESSION_KEY: {
			User user = user(p);
			return new JSONObject().put("username", user.username).put("userKey", user.userKey)
					.put("publicUserKey", user.publicUserKey).put("role", "Player").put("snsSite", "None");
		}
		case SocialAPIRelUrls.REGISTER_CLOUD_MESSAGING_ID:
			require(p, "osPlatform");
			require(p, "deviceKey");
			user(p).cloudMessagingId = require(p, SocialAPIParamKeys.CLOUD_MESSAGING_ID);
			return null;
		case SocialAPIRelUrls.SEND_CLOUD_MESSAGE:
			return sendCloudMessage(p);
		default:
			throw new ApiError(SocialAPIErrorCode.UNAUTHORIZED_REQUEST, "Unknown API " + path);
		}
	}

	private JSONObject handshake(Map<String, String> p) throws ApiError {
		require(p, "osPlatform");
		require(p, "deviceKey");
		String sessionKey = p.get(SocialAPIParamKeys.SESSION_KEY);
		User user;
		if (sessionKey == null) {
			user = new User();
			do {
				user.username = Constants.GUEST_USERNAME_PREFIX + randomKey().substring(0, Constants.USERNAME_POSTFIX_LEN).toLowerCase();
			} while (findByName(user.username) != null);
			users.put(user.userKey, user);
			sessionKey = randomKey();
			sessions.put(sessionKey, user);
		} else {
			user = user(p);
		}
		return new JSONObject().put("sessionKey", sessionKey).put("userKey", user.userKey).put("username", user.username)
				.put("premiumCreditBalance", user.gems).put("unlockPremiumCreditAmount", 1)
				.put("appInstallPremiumCreditRewardAmount", 3).put("resurrectPremiumCreditBase", 1)
				.put("resurrectPremiumCreditDelta", 1).put("premiumToGameCreditConversionRate", 600)
				.put("freeGemRewards", true).put("preferredRewardMethod", "Video")
				.put("userData", new JSONObject().put(SocialAPIParamKeys.AD_FREE, user.adFree).toString())
				.put("dataVersion", Constants.DATA_VERSION);
	}

	private JSONObject balance(User user, boolean premium) {
		return new JSONObject().put("creditBalance", premium ? user.gems : user.gameCredits);
	}

	private JSONObject spend(User user, boolean premium, String amountText) throws ApiError {
		int amount;
		try {
			amount = Integer.parseInt(amountText);
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			throw new ApiError(SocialAPIErrorCode.INVALID_SPENDING_AMOUNT, "Invalid amount " + amountText);
		}
		long balance = premium ? user.gems : user.gameCredits;
		if (balance < amount) {
			throw new ApiError(SocialAPIErrorCode.NOT_ENOUGH_CREDITS, "Not enough credits");
		}
		if (premium) {
			user.gems -= amount;
		} else {
			user.gameCredits -= amount;
		}
		return balance(user, premium);
	}

	private Object updateUsername(User user, String newUsername) throws ApiError {
		if (newUsername == null || newUsername.trim().isEmpty() || !newUsername.matches("[\\p{L}\\p{N}_.\\- ]+")) {
			throw new ApiError(SocialAPIErrorCode.ILLEGITIMATE_USER_NAME, "Invalid username");
		}
		User owner = findByName(newUsername);
		if (owner != null && owner != user) {
			throw new ApiError(SocialAPIErrorCode.DUPLICATED_USER_NAME, "Username already taken");
		}
		user.username = newUsername;
		return null;
	}

	private JSONObject uploadScore(User user, Map<String, String> p) throws ApiError {
		String[] keys = { "score", "p1", "p2", "p3", "p4" };
		StringBuilder signed = new StringBuilder();
		long[] values = new long[keys.length];
		for (int i = 0; i < keys.length; i++) {
			try {
				values[i] = Long.parseLong(require(p, keys[i]));
			} catch (NumberFormatException e) {
				throw new ApiError(SocialAPIErrorCode.INVALID_SCORE, "Invalid " + keys[i]);
			}
			signed.append(values[i]).append(':');
		}
		checkSignature(p, signed.append(p.get(SocialAPIParamKeys.SESSION_KEY)).toString());
		if (values[0] < 0) {
			throw new ApiError(SocialAPIErrorCode.INVALID_SCORE, "Negative score");
		}
		String week = currentWeek();
		if (!week.equals(user.scoreWeek) || values[0] > user.weeklyScore) {
			user.weeklyScore = values[0];
			user.scoreWeek = week;
			user.scoreOrder = ++uploads;
		}
		return ranks(user);
	}

	/**
	 * This week's best scores, top first: the top ten, or, when the player is below them, the top
	 * eight, a separator row and the player's own row.
	 */
	private JSONObject ranks(User self) {
		String week = currentWeek();
		List<User> board = new ArrayList<User>();
		for (User user : users.values()) {
			if (week.equals(user.scoreWeek)) {
				board.add(user);
			}
		}
		board.sort((a, b) -> a.weeklyScore == b.weeklyScore ? Long.compare(a.scoreOrder, b.scoreOrder) : Long.compare(b.weeklyScore, a.weeklyScore));
		int selfIndex = board.indexOf(self);
		JSONArray rankList = new JSONArray();
		int top = selfIndex < LEADERBOARD_ROWS ? LEADERBOARD_ROWS : Constants.NUM_LEADERBOARD_SLOTS;
		for (int i = 0; i < board.size() && i < top; i++) {
			rankList.put(rankRow(i + 1, board.get(i), self));
		}
		if (selfIndex >= LEADERBOARD_ROWS) {
			rankList.put(new JSONObject().put("rank", Constants.RANK_SEPARATOR).put("score", 0).put("username", ""));
			rankList.put(rankRow(selfIndex + 1, self, self));
		}
		return new JSONObject().put("rankList", rankList);
	}

	private static JSONObject rankRow(long rank, User user, User self) {
		return new JSONObject().put("rank", rank).put("score", user.weeklyScore).put("username", user.username).put("isPlayerSelf", user == self);
	}

	private Object sendCloudMessage(Map<String, String> p) throws ApiError {
		String userKeyList = require(p, SocialAPIParamKeys.USER_KEY_LIST);
		checkSignature(p, userKeyList);
		int sent = 0;
		for (String userKey : userKeyList.split("[,;\\s]+")) {
			User user = users.get(userKey);
			if (user != null && user.cloudMessagingId != null) {
				user.cloudMessages.add(p.get("title") + ": " + p.get("message"));
				sent++;
			}
		}
		if (sent == 0) {
			throw new ApiError(SocialAPIErrorCode.FAILED_TO_SEND_CLOUD_MESSAGE, "No registered recipient");
		}
		return null;
	}

	/** Stores an uploaded file under its fileKey (a new one if none is given) or sends one back. */
	private void handleStatic(HttpExchange exchange, Map<String, String> p, byte[] body) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())) {
			String fileKey = p.containsKey("fileKey") ? p.get("fileKey") : randomKey();
			files.put(fileKey, body);
			send(exchange, 200, "application/json", ok(new JSONObject().put("fileKey", fileKey)).toString().getBytes(StandardCharsets.UTF_8));
		} else if (files.containsKey(p.get("fileKey"))) {
			send(exchange, 200, "application/octet-stream", files.get(p.get("fileKey")));
		} else {
			send(exchange, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
		}
	}

	private User user(Map<String, String> p) throws ApiError {
		User user = sessions.get(require(p, SocialAPIParamKeys.SESSION_KEY));
		if (user == null) {
			throw new ApiError(SocialAPIErrorCode.INVALID_SESSION_KEY, "Invalid session key");
		}
		return user;
	}

	private static boolean currency(Map<String, String> p) throws ApiError {
		String currencyType = require(p, "currencyType");
		if (!currencyType.equals("PremiumCurrency") && !currencyType.equals("GameCurrency")) {
			throw new ApiError(SocialAPIErrorCode.INVALID_CURRENCY_KEY, "Unknown currency " + currencyType);
		}
		return currencyType.equals("PremiumCurrency");
	}

	private static void checkSignature(Map<String, String> p, String data) throws ApiError {
		String timestamp = require(p, SocialAPIParamKeys.TIMESTAMP);
		if (!SocialUtils.generateSignature(data, timestamp).equals(p.get(SocialAPIParamKeys.SIGNATURE))) {
			throw new ApiError(SocialAPIErrorCode.INVALID_SIGNATURE, "Invalid signature");
		}
	}

	private static String require(Map<String, String> p, String key) throws ApiError {
		String value = p.get(key);
		if (value == null) {
			throw new ApiError(SocialAPIErrorCode.KEY_QUERY_PARAMETER_MISSING, "Missing " + key);
		}
		return value;
	}

	private User findByName(String username) {
		for (User user : users.values()) {
			if (user.username.equalsIgnoreCase(username)) {
				return user;
			}
		}
		return null;
	}

	private static String currentWeek() {
		LocalDate today = LocalDate.now();
		return today.get(IsoFields.WEEK_BASED_YEAR) + "-" + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
	}

	private static JSONObject ok(Object body) {
		return new JSONObject().put("status", "OK").put("errorCode", SocialAPIErrorCode.NO_ERROR).put("body", body == null ? JSONObject.NULL : body);
	}

	private static final SecureRandom RANDOM = new SecureRandom();

	private static String randomKey() {
		StringBuilder key = new StringBuilder();
		String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		for (int i = 0; i < 32; i++) {
			key.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
		}
		return key.toString();
	}

	static Map<String, String> parseForm(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	static class ApiError extends Exception {
		final long code;

		ApiError(long code, String message) {
			super(message);
			this.code = code;
		}
	}
}
