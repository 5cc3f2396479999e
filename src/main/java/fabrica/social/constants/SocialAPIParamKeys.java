/*
 * String names of the social API's request and response parameters, gathered so both sides spell
 * each field the same way. The string value, not the constant name, is what travels: many names
 * are shortened, such as PREM_ for "premium" or NUM_ for "numberOfâ¦". Values are unique except
 * that TYPE and CHARTBOOST_EVENT_TYPE are both "type", so one message cannot carry both as
 * separate fields. Constants are grouped loosely by area: user, clan, mail, channel, credit,
 * device and social-network fields.
 */
package fabrica.social.constants;

public class SocialAPIParamKeys {
	public static final String VERSION = "version";
	public static final String USER_KEY = "userKey";
	public static final String SENDER_KEY = "senderKey";
	public static final String RECIPIENT_KEY = "recipientKey";
	public static final String USER_KEY_LIST = "userKeyList";
	public static final String PUBLIC_USER_KEY = "publicUserKey";
	public static final String USERNAME = "username";
	public static final String SENDER_USERNAME = "senderUsername";
	public static final String NEW_USERNAME = "newUsername";
	/**
	 * Name and value differ: the wire key is "numberOfChangesAllowed".
	 */
	public static final String NUM_CHANGES_ALLOWED = "numberOfChangesAllowed";
	public static final String CHARACTER_DNA_ID = "characterDnaId";
	public static final String CHARACTER_HAIR_STYLE = "characterHairStyle";
	public static final String NUM_CLANS = "numberOfClans";
	public static final String CLAN_ID = "clanId";
	public static final String CLAN_MEMBER_ROLE = "clanMemberRole";
	public static final String CLAN_INFO = "clanInfo";
	public static final String RANK = "rank";
	public static final String MIN_RANK = "minRank";
	public static final String APP_PACKAGE = "appPackage";
	/**
	 * Value spells out the full "appInstallPremiumCreditRewardAmount", so a lookup by the shorter
	 * constant name would not match.
	 */
	public static final String APP_INSTALL_PREM_REWARD_AMOUNT = "appInstallPremiumCreditRewardAmount";
	public static final String ADMIN_SESSION_KEY = "adminSessionKey";
	public static final String ATTACHMENT = "attachment";
	public static final String MAIL_CONTENT = "mailContent";
	public static final String MAIL_CATEGORY = "mailCategory";
	public static final String MAIL_KEY = "mailKey";
	public static final String MAIL_MANAGEMENT_ROLE = "mailManagementRole";
	public static final String PARENT_MAIL_KEY = "parentMailKey";
	public static final String TIMESTAMP = "timestamp";
	/**
	 * MIN_TIMESTAMP and MAX_TIMESTAMP are distinct keys from TIMESTAMP, used to give a range
	 * rather than one point in time.
	 */
	public static final String MIN_TIMESTAMP = "minTimestamp";
	public static final String MAX_TIMESTAMP = "maxTimestamp";
	public static final String UNREAD = "unread";
	public static final String PAGE_INDEX = "pageIndex";
	public static final String MAX_MAIL_ID = "maxMailId";
	public static final String CHANNEL_KEY = "channelKey";
	public static final String CHANNEL_TYPE = "channelType";
	public static final String MAX_PLAYER_COUNT = "maxPlayerCount";
	public static final String ONLINE_PLAYER_COUNT = "onlinePlayerCount";
	public static final String AVAILABILITY = "availability";
	public static final String CHANNEL_INFO = "channelInfo";
	public static final String CHANNEL_INFO_LIST = "channelInfoList";
	public static final String TAG = "tag";
	public static final String BG_SYMBOL = "backgroundSymbol";
	public static final String BG_COLOR = "backgroundColor";
	public static final String FG_SYMBOL = "foregroundSymbol";
	public static final String FG_COLOR = "foregroundColor";
	public static final String POINTS = "points";
	/**
	 * Names a field whose value is a JSON array string; the client mockup's addClanPoints reads
	 * such arrays with the same "clanId" and "points" field names as CLAN_ID and POINTS.
	 */
	public static final String CLAN_POINTS_LIST_JSON_STR = "clanPointsListJsonStr";
	public static final String TYPE = "type";
	/**
	 * These three keys belong to the Chartboost partner callback; CHARTBOOST_EVENT_TYPE shares the
	 * value "type" with TYPE.
	 */
	public static final String CHARTBOOST_UUID = "uuid";
	public static final String CHARTBOOST_NETWORK_KEY = "networkKey";
	public static final String CHARTBOOST_EVENT_TYPE = "type";
	public static final String ROLE = "role";
	public static final String UNLOCK_PREM_CREDIT_AMOUNT = "unlockPremiumCreditAmount";
	public static final String CHANNEL_OWNER_PUBLIC_USER_KEY = "channelOwnerPublicUserKey";
	public static final String CREDIT_BALANCE = "creditBalance";
	public static final String PREM_CREDIT_BALANCE = "premiumCreditBalance";
	public static final String USER_DATA = "userData";
	/**
	 * Separate from USER_DATA, so a message can hold the base64 text form of user data under its
	 * own key.
	 */
	public static final String USER_DATA_BASE64 = "userDataBase64";
	public static final String GAME_SERVER_ID = "gameServerId";
	public static final String SIGNATURE = "signature";
	public static final String GAME_MODE = "gameMode";
	public static final String MAP_NAME = "mapName";
	public static final String GAME_SERVER_ADDRESS = "gameServerAddress";
	public static final String GAME_SERVER_PORT = "gameServerPort";
	public static final String GAME_SERVER_NAME = "gameServerName";
	public static final String DIFFICULTY = "difficulty";
	public static final String CHANNEL_ORDER = "channelOrder";
	/**
	 * Both of these carry long wire names that spell out the whole phrase, unlike their constant
	 * names.
	 */
	public static final String SESS_KEY_FOR_SNS_ACCOUNT = "sessionKeyForTheSnsAccount";
	public static final String THERE_IS_SESS_FOR_SNS_ACCOUNT = "thereIsAlreadyASessionForTheSnsAccount";
	public static final String LANGUAGE_CODE = "languageCode";
	public static final String GAME_KEY = "gameKey";
	public static final String CURRENCY_KEY = "currencyKey";
	public static final String CLOUD_MESSAGING_ID = "cloudMessagingId";
	public static final String HAS_CONNECTED_CHANNEL = "hasConnectedChannel";
	/**
	 * SESSION_KEY, ADMIN_SESSION_KEY and SESSION_ID are three different wire keys and are not
	 * interchangeable.
	 */
	public static final String SESSION_KEY = "sessionKey";
	public static final String PREFERRED_REWARD_METHOD = "preferredRewardMethod";
	

	public static final String AD_FREE = "adFree";
	public static final String P1 = "p1";
	public static final String P2 = "p2";
	public static final String P3 = "p3";
	public static final String P4 = "p4";
	public static final String OS_PLATFORM = "osPlatform";
	public static final String SESSION_ID = "sessionId";
	public static final String DEVICE_KEY = "deviceKey";
	public static final String AMOUNT = "amount";
	public static final String SNS_USER_KEY = "snsUserKey";
	public static final String SNS_SITE = "snsSite";
	public static final String SNS_ONE_TIME_AUTH_CODE = "snsOneTimeAuthenticationCode";
	public static final String SNS_ACCESS_TOKEN = "snsAccessToken";
	public static final String SCORE = "score";
	public static final String DATA_VERSION = "dataVersion";
	public static final String USER_RELATIONSHIP = "userRelationship";

	public static final String GAME_USER_CURRENCY_KEY_TUPLE = "gameUserCurrencyKeyTuple";
	public static final String GAME_CREDITS = "gameCredits";
	public static final String PREM_CREDITS = "premiumCredits";
	/**
	 * The wire key ends in "Rate", which the constant name drops.
	 */
	public static final String PREM_TO_GAME_CREDIT_CONVERSION = "premiumToGameCreditConversionRate";
	public static final String FREE_GEM_REWARDS = "freeGemRewards";
	public static final String RESURRECT_PREM_CREDIT_BASE = "resurrectPremiumCreditBase";
	public static final String RESURRECT_PREM_CREDIT_DELTA = "resurrectPremiumCreditDelta";
	
	public static final String MESSAGE = "message";
	public static final String CHANNEL_NAME = "channelName";
	public static final String CHANNEL_CATEGORY = "channelCategory";
	public static final String KEYWORD = "keyword";
	public static final String CONTENT_CATEGORY = "contentCategory";
	public static final String DESCRIPTION = "description";
	public static final String RANK_TYPE = "rankType";
	public static final String MEDIA_TYPE = "mediaType";
	public static final String CLAN_KEY = "clanKey";
	public static final String CLAN_MEMBER_COUNT = "clanMemberCount";
	public static final String FILE_KEY = "fileKey";
	public static final String STATIC_FILE_SERVER_KEY = "staticFileServerKey";
	/**
	 * Wire key is the full "destinationChannelKey".
	 */
	public static final String DEST_CHANNEL_KEY = "destinationChannelKey";
	public static final String COORDINATE_X = "coordinateX";
	public static final String COORDINATE_Y = "coordinateY";
	public static final String IS_DELETED = "isDeleted";
	public static final String TITLE = "title";
	public static final String ACTIVE = "active";

	/**
	 * Plain "id" is generic and may appear in several kinds of bodies.
	 */
	public static final String ID = "id";
	public static final String RANK_LIST = "rankList";
	public static final String EXTRA_DATA = "extraData";


	public static final String CURRENCY_TYPE = "currencyType";

	public static final String IS_PLAYER_SELF = "isPlayerSelf";
	public static final String IS_PUBLIC = "isPublic";
	public static final String IS_LANDING_CHANNEL = "isLandingChannel";
	public static final String NEIGHBORING_CHANNELS = "neighboringChannels";
	public static final String IS_STICK_ON_TOP = "isStickOnTop";

	/**
	 * Boolean-style keys in this group use an "is" prefix on the wire.
	 */
	public static final String IS_UNLOCKED = "isUnlocked";
}
