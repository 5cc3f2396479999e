/*
 * Relative endpoint paths of the social API, grouped under api/user, api/session, api/messaging,
 * api/leaderboard and api/partner. They have no leading slash, so whatever joins them to a server
 * address must supply the separator.
 */
package fabrica.social.constants;

public class SocialAPIRelUrls {
	public static final String UPDATE_USERNAME = "api/user/updateUsername";
	public static final String REMOVE_ADS = "api/user/removeAds";
	public static final String QUERY_CREDIT_BLANCE = "api/user/credit/balance";
	/**
	 * The purchase callback and SPEND_CREDIT share the api/user/credit prefix with the balance
	 * query.
	 */
	public static final String PURCHASE_CALLBACK = "api/user/credit/purchase/callback";
	public static final String SPEND_CREDIT = "api/user/credit/spend";
	/**
	 * This partner callback sits under api/partner, not api/user.
	 */
	public static final String CHARTBOOST_CALLBACK = "api/partner/chartboost/callback";
	public static final String HANDSHAKE = "api/user/handshake";
	public static final String GET_USER_INFO_BY_SESSION_KEY = "api/session/getUserInfo";
	public static final String SEND_CLOUD_MESSAGE = "api/messaging/sendCloudMessage";
	public static final String REGISTER_CLOUD_MESSAGING_ID = "api/messaging/registerCloudMessagingId";
	public static final String UPLOAD_SCORE = "api/leaderboard/uploadScore";
	public static final String GET_LEADERBOARD_RANKS = "api/leaderboard/ranks";
}
