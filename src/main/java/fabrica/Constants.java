/*
 * Holds the shared settings used across the game and its services: network host and port defaults,
 * data-format versions, economy and combat tuning values, reserved negative identifiers, and a
 * block of DEBUG_ values. Fields of an interface are implicitly public, static and final, so any
 * class implementing or referencing it reads them directly. Several ports are derived from
 * DEFAULT_PORT, so changing that one value shifts the update, web, credit and debug server ports
 * together.
 */
package fabrica;

import fabrica.social.constants.SocialEnums;

public interface Constants {
	
	/** static server keys with 3 digits */
	int STATIC_SERVER_KEY_LENGTH = 3;
	
	/**
	 * Older data format versions, kept beside the current DATA_VERSION of 2.
	 */
	short DATA_VERSION_0 = 0;
	short DATA_VERSION_1 = 1;
	
	/* the current data version */
	short DATA_VERSION = 2;

	/**
	 * Primitive and String constants here are inlined into compiled callers, so a changed value
	 * takes effect only after those callers are recompiled.
	 */
	String DEFAULT_HOST = "localhost";
	String VERSION = "v1.11.8 Beta";
	int DEFAULT_PORT = 7081;
	
	/**
	 * Resolves to 7086 with the default port of 7081.
	 */
	int DEFAULT_UPDATE_PORT = DEFAULT_PORT + 5;
	
	/**
	 * 7082, the same value as DEBUG_SERVER_PORT_1.
	 */
	int DEFAULT_WEB_PORT = DEFAULT_PORT + 1;

	String DEFAULT_SOCIAL_HOST = "http://localhost";
	int DEFAULT_SOCIAL_PORT = 8083;
	
	// credit server access
	String DEFAULT_CREDIT_HOST = "http://localhost";
	/**
	 * 7084; the purchase callback port below is 7085.
	 */
	int DEFAULT_CREDIT_PORT = DEFAULT_PORT + 3;
	int DEFAULT_CREDIT_PURCHASE_CALLBACK_PORT = DEFAULT_PORT + 4;
	int NUM_LEADERBOARD_RANKS_PER_PAGE = 1;
	int NUM_LEADERBOARD_SLOTS = 8;
	
	String ALL_USERS = "ALL_USERS";
	String EMPTY_USER_KEY = "EMPTY_USER_KEY";
	
	float SILVER_CREDITS = 10000;
	
	float GOLD_CREDITS = 25000;
	
	float DIAMOND_CREDITS = 500000;
	
	float GOLD_PLATE_CREDITS = 100000;
	
	float FIRING_WALKING_DAMPING_FACTOR = 0.5f;
	
	float SHOOTER_WALKING_MAX_REDUCTION = 0.2f;
	
	float SHOOTER_WEAPON_MAX_WEIGHT = 30.0f;
	
	float SHOOTER_WEAPON_FIRING_PERIOD = 0.35f;

	double LEVEL_FACTOR = 0.35d;
	
	short PREMIUM_CURRENCY_DNA_ID = 151;
	
	short UNBOUNDED_SERVER_ID = -1;
	
	/* id identifier to remove entities from a server */
	short SPECIAL_DNA_ID_REMOVE = -1;
	/** a flag to reset the map */
	short SPECIAL_DNA_ID_RESET_MAP = -2;
	
	int MAX_WAVE_COUNT = 50;
	
	int USERNAME_POSTFIX_LEN = 8;
	
	String GUEST_USERNAME_PREFIX = "user.";

	float MAX_CHAR_QUALITY = 2f;
	float MAX_ITEM_QUALITY = 1f;
	
	float COMBAT_XP_FACTOR = 1f;
	long RANK_SEPARATOR = -1;
	
	/* pause delay when game is on focus lost */
	float PAUSE_DELAY = 10f;
	
	long RESURRECT_COST = 1l;
	
	/** character xp loss on death. when it is zero, zero xp is decreased */
	float DEATH_XP_PENALTY = 0.00f;
	
	int NUM_MAILS_PER_PAGE = 10;
	
	int DEBUG_AUDIO_LENGTH 	= 10;
	int MAX_SEARCH_RESULTS_FOR_EMPTY_QUERY = 20;
	long CLAN_CREATION_PRICE = 5000L;
	
	short GEN_ENTITY_CLAN_ID = -2;
	short GEN_TERRAIN_CLAN_ID = -1;
	
	float COMBAT_LEVEL_THRESHOLD = 1;
	
	short DEBUG_SERVER_ID = 0;

	float DEBUG_GAME_CREDITS = 0;
	
	float DEBUG_PREMIUM_CREDITS = 0f;
	
	byte DEBUG_RANK = 3;
	
	/**
	 * Not a compile-time constant: the role id returned by getId is narrowed to a byte when the
	 * interface is initialized, so an id above 127 would wrap to a negative value.
	 */
	byte CLAN_MINIMUM_RANK = (byte) SocialEnums.ClanMemberRole.JuniorMember.getId();
	
	String DEBUG_USERNAME = "Guest";
	String DEBUG_CHANNEL_NAME = "Farm";
	String DEBUG_USER_KEY = "DEBUG_USER_KEY";
	String DEBUG_DOWNTOWN_CHANNEL_NAME = "DowntownChannel";
	String DEBUG_SQUARE_CITY_CHANNEL_NAME = "SquareCityChannel";
	String DEBUG_MAP_NAME = "Farm";
	int DEBUG_MAX_PLAYER_COUNT = 100;
	int DEBUG_ONLINE_PLAYER_COUNT = 0;
	int MAX_USERNAME_CHANGE_COUNT = 2;
	String DEBUG_STATIC_SERVER_KEY = "000";

	/**
	 * 7082 fits a short, so the constant expression needs no cast; a DEFAULT_PORT above 32666
	 * would push the second debug port past the short range and stop the declaration compiling.
	 */
	short DEBUG_SERVER_PORT_1 = DEFAULT_PORT + 1;
	/**
	 * 7182, one hundred above the first debug port.
	 */
	short DEBUG_SERVER_PORT_2 = DEBUG_SERVER_PORT_1 + 100;
	
	String DEBUG_FILE_KEY  = "DEBUG_FILE_KEY";
	String DEBUG_SESSION_KEY  	= "DEBUG_SESSION_KEY";
	
	SocialEnums.OSPlatform DEBUG_OS_PLATFORM 	= SocialEnums.OSPlatform.Desktop;
	
	SocialEnums.UserRole DEBUG_USER_ROLE = SocialEnums.UserRole.Player;
	
	SocialEnums.GameMode DEBUG_GAME_MODE  = SocialEnums.GameMode.Private;
	
	SocialEnums.ChannelType DEBUG_CHANNEL_TYPE = SocialEnums.ChannelType.Personal;
	
	SocialEnums.MediaType DEBUG_MEDIA_TYPE = SocialEnums.MediaType.Audio;
	
	short DEBUG_CHARACTER_DNA_ID = 20;
	
	byte DEBUG_CHARACTER_HAIR_STYLE = 0;
	
	String DEBUG_NON_FRIEND_USER_KEY = "DEBUG_NON_FRIEND_USER_KEY";
	String DEBUG_FRIEND_USER_KEY = "DEBUG_FRIEND_USER_KEY";

	String DEBUG_GAME_CURRENCY_KEY = "DEBUG_GAME_CURRENCY_KEY";
	
	String DEBUG_PREMIUM_CURRENCY_KEY = "DEBUG_PREMIUM_CURRENCY_KEY";
	String DEBUG_PUBLIC_USER_KEY = "DEBUG_PUBLIC_USER_KEY";
	
	String DEBUG_FRIEND_PUBLIC_USER_KEY = "DEBUG_FRIEND_PUBLIC_USER_KEY";
	
	String DEBUG_SNS_USER_KEY = "DEBUG_SNS_USER_KEY";
	
	String DEBUG_CLAN_TAG = "DEBUG_CLAN_TAG";
	
	String DEBUG_CLAN_COLOR = "DEBUG_CLAN_COLOR";
	
	String DEBUG_SNS_ACCESS_TOKEN = "ABCDEFG";
	
	short DEBUG_CLAN_ID = 0;
	
	String DEBUG_SNAPSHOT_DATA = "";
	
	int DEBUG_AVAILABILITY = 100;
	
	/* The maximum value for a clan tag is 8 characters. */
	int CLAN_TAG_MAX_LENGTH = 8;
	/**
	 * Set from the tag length limit, so both are 8 and changing CLAN_TAG_MAX_LENGTH changes this
	 * too.
	 */
	int CLAN_SYMBOLS = CLAN_TAG_MAX_LENGTH;
}
