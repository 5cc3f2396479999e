package fabrica.client.common;

import com.badlogic.gdx.Preferences;
import com.lorrevan.ads.video.VideoAdManager;

import fabrica.Constants;
import fabrica.api.response.APIResponse;
import fabrica.credit.constants.CreditEnums;
import fabrica.social.api.UserAPI;
import fabrica.social.api.response.body.HandshakeResponseBody;
import fabrica.social.api.response.body.UserInfo;
import fabrica.social.constants.SocialAPIErrorCode;
import fabrica.utils.Log;
import fabrica.utils.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SessionManager
 * 
 * The SessionManager handles Social sessions. 
 * It keeps the session key in the Preferences and it is not 
 * designed for general purpose usage. 
 */
public class SessionManager {
	private static final String SETTINGS = "settings";
	
	/**
	 * Preference key for session key
	 */
	private static final String SESSION_KEY = "sessionKey";
	private String sessionKey; 
	
	/**
	 * Handshake status. 
	 * <ul>
	 * <li> CONNECTING - busy connecting with the social server </li> 
	 * <li> SUCCESS - the client supports current version of server data </li> 
	 * <li> ERROR - handshake failed </li> 
	 * <li> NEED_TO_UPDATE_CLIENT - the client needs to be updated in order to support the server data </li> 
	 * <li> WAIT_FOR_SERVER_UPDATE - the client require a newer version of server data </li> 
	 * </ul>
	 */
	public static enum HandshakeStatus {
		CONNECTING, SUCCESS, ERROR, 
		NEED_TO_UPDATE_CLIENT, WAIT_FOR_SERVER_UPDATE
	}
	
	/**
	 * UserInfo 
	 * 
	 * The UserInfo stores most basic standard user data received at handshake time. 
	 */
	private UserInfo userInfo;
	
	/**
	 * handshake()
	 * 
	 * Send a handshake request to the Social server and receive the server data.
	 * @return handshake status
	 */
	public HandshakeStatus handshake() {		
		
		/*
		 * Cache session key if not set before.
		 */
		boolean hasSessionKey = getCachedSessionKey() != null;
		
		/*
		 * Send a handshake request.
		 */
		UserAPI userAPI = ClientCommon.socialApi.userAPI();
		APIResponse<HandshakeResponseBody> response = userAPI.handshake(
				ClientCommon.clientApi.getOperatingSystemPlatform(), 
				ClientCommon.clientApi.getDeviceId_2(),
				ClientCommon.clientApi.getLanguageCode(), 
				sessionKey);
		
		switch(response.getStatus()) {
		case OK: 	/* Handshake succeeds. */
			/*
			 * Update session key.
			 */
			HandshakeResponseBody handshakeResult = response.getBody();
			sessionKey = handshakeResult.getSessionKey();
			
			/*
			 * Update various data.
			 */
			updateUserInfo(handshakeResult);
			updateVirtualEconomySettings(handshakeResult);
			updateVideoPlayerCustomId();
			ClientCommon.creditManager.setCachedCreditBalance(
					CreditEnums.CurrencyType.PremiumCurrency, handshakeResult.getPremiumCreditBalance());
			
			/*
			 * Save back session key.
			 */
			saveSessionKey();
			
			/*
			 * Initialize cloud messaging.
			 */
			ClientCommon.clientApi.initializeCloudMessaging(sessionKey);
			
			/*
			 * Check data version compatibility.
			 */
			if (Constants.DATA_VERSION == handshakeResult.getDataVersion()) {
				return HandshakeStatus.SUCCESS;
			} else if (Constants.DATA_VERSION < handshakeResult.getDataVersion()) {
				return HandshakeStatus.NEED_TO_UPDATE_CLIENT;
			} else {
				return HandshakeStatus.WAIT_FOR_SERVER_UPDATE;
			}
			
		default: 	/* Handshake failed. */
			if (response.getErrorCode() == SocialAPIErrorCode.INVALID_SESSION_KEY) {
				/*
				 * ERROR_INVALID_SESSION_KEY
				 */
				if (hasSessionKey) {
					/* 
					 * If the session key is invalid because of an old session
					 * key given by the client, we restart handshake.
					 */
					Log.e("Invalid previous session key. Restarting handshake...");
					sessionKey = null;
					Preferences settings = PreferencesUtils.getPreferences(SETTINGS);
					settings.remove(SESSION_KEY);
					settings.flush();
					return handshake();
				} else {
					Log.e("Invalid session key. Handshake canceled.");
				}
			}
			return HandshakeStatus.ERROR;
		}
	}
	
	/**
	 * getCachedSessionKey()
	 * 
	 * Get the cached session key, which may not be the most valid, but is the best 
	 * we have in local cache.
	 * @return session key
	 */
	public String getCachedSessionKey() {
		if (sessionKey == null) {
			sessionKey = PreferencesUtils.getPreferences(SETTINGS).getString(SESSION_KEY, null);
		}
		return sessionKey;
	}
	
	/**
	 * saveSessionKey()
	 * 
	 * Save the session key to the Preferences so next time we can use it to acquire the session 
	 * on the same account. 
	 * <br> It flushes the latest sessionKey in cache to the Preferences, or removes the stored 
	 * key if there is none in cache.
	 */
	public void saveSessionKey() {
		Preferences settings = PreferencesUtils.getPreferences(SETTINGS);
		if (sessionKey == null) {
			settings.remove(SESSION_KEY);
		} else {
			settings.putString(SESSION_KEY, sessionKey);
		}
		settings.flush();
	}
	
	/**
	 * resetSessionKey() 
	 * 
	 * Change the session key and save it. 
	 * @param newKey
	 */
	public void resetSessionKey(String newKey) {
		sessionKey = newKey;
		saveSessionKey();
	}
	
	/**
	 * clearCache() 
	 * 
	 * Clear the cache without affecting the data stored in preferences. 
	 */
	public void clearCache() {
		sessionKey = null;
	}
	
	public String getUsername() {
		return userInfo == null ? "Player" : userInfo.username;
	}
	
	public String getPublicUserKey() {
		return userInfo.publicUserKey;
	}
	
	public void setUsername(String name) {
		userInfo.username = name;
	}
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	private void updateUserInfo(HandshakeResponseBody handshakeResult) {
		userInfo = new UserInfo();
		
		userInfo.username = handshakeResult.getUsername();
		userInfo.userKey = handshakeResult.getUserKey();
		userInfo.userData = handshakeResult.getUserData();
		
		/*
		 * Default behavior is show advertisements unless user has disabled.
		 */
		userInfo.removeAd = false;

		try {
			/*
			 * Extract ad settings.
			 */
			JSONObject userInfoJson = new JSONObject(userInfo.userData);
			String key = "adFree";
			if (userInfoJson.has(key)) {
				userInfo.removeAd = userInfoJson.getBoolean(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void updateVirtualEconomySettings(HandshakeResponseBody handshakeResult) {
		ClientCommon.veSettings.appInstallPremiumCreditRewardAmount = handshakeResult.getAppInstallPremiumCreditRewardAmount();
		ClientCommon.veSettings.resurrectPremiumCreditBase = handshakeResult.getResurrectPremiumCreditBase();
		ClientCommon.veSettings.resurrectPremiumCreditDelta = handshakeResult.getResurrectPremiumCreditDelta();
		ClientCommon.veSettings.unlockPremiumCreditAmount = handshakeResult.getUnlockPremiumCreditAmount();
		ClientCommon.veSettings.premiumToGameCreditConversionRate = handshakeResult.getPremiumToGameCreditConversionRate();
		ClientCommon.veSettings.freeGemRewards = handshakeResult.isFreeGemRewards();
		ClientCommon.veSettings.preferredRewardMethod = handshakeResult.getPreferredRewardMethod();
	}

	private void updateVideoPlayerCustomId() {
		VideoAdManager.updateCustomId(CreditEnums.CurrencyType.PremiumCurrency);
	}
}
