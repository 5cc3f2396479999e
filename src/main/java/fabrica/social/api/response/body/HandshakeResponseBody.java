/*
 * Carries the handshake reply as a mutable bean: the session and user identity, the player's
 * premium-credit balance and the settings of the virtual economy the client works with. Each field
 * has exactly one getter and one setter, with no checks or defaults beyond Java's own, so a field
 * never set reads as null, zero or false.
 */
package fabrica.social.api.response.body;

import fabrica.social.constants.SocialEnums;

/**
 * The handshake reply: the session, the user and the virtual economy's settings.
 */
public class HandshakeResponseBody {
	private String sessionKey;
	private String userKey;
	private String username;
	/**
	 * Kept as an opaque string; nothing in this class parses or checks it.
	 */
	private String userData;
	/**
	 * The only long among the credit values, so a balance may go past the int range while the
	 * per-action amounts below may not.
	 */
	private long premiumCreditBalance;
	private int unlockPremiumCreditAmount;
	private int appInstallPremiumCreditRewardAmount;
	/**
	 * Base and delta are stored as two separate ints; this class does not combine them.
	 */
	private int resurrectPremiumCreditBase;
	private int resurrectPremiumCreditDelta;
	private int premiumToGameCreditConversionRate;
	private boolean freeGemRewards;
	/**
	 * Null until set, unlike the primitive fields, which start at zero or false.
	 */
	private SocialEnums.RewardMethod preferredRewardMethod;
	/**
	 * Starts at 0 when the reply never sets it.
	 */
	private int dataVersion;

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public long getPremiumCreditBalance() {
		return premiumCreditBalance;
	}

	public void setPremiumCreditBalance(long premiumCreditBalance) {
		this.premiumCreditBalance = premiumCreditBalance;
	}

	public int getUnlockPremiumCreditAmount() {
		return unlockPremiumCreditAmount;
	}

	public void setUnlockPremiumCreditAmount(int unlockPremiumCreditAmount) {
		this.unlockPremiumCreditAmount = unlockPremiumCreditAmount;
	}

	public int getAppInstallPremiumCreditRewardAmount() {
		return appInstallPremiumCreditRewardAmount;
	}

	public void setAppInstallPremiumCreditRewardAmount(int appInstallPremiumCreditRewardAmount) {
		this.appInstallPremiumCreditRewardAmount = appInstallPremiumCreditRewardAmount;
	}

	public int getResurrectPremiumCreditBase() {
		return resurrectPremiumCreditBase;
	}

	public void setResurrectPremiumCreditBase(int resurrectPremiumCreditBase) {
		this.resurrectPremiumCreditBase = resurrectPremiumCreditBase;
	}

	public int getResurrectPremiumCreditDelta() {
		return resurrectPremiumCreditDelta;
	}

	public void setResurrectPremiumCreditDelta(int resurrectPremiumCreditDelta) {
		this.resurrectPremiumCreditDelta = resurrectPremiumCreditDelta;
	}

	public int getPremiumToGameCreditConversionRate() {
		return premiumToGameCreditConversionRate;
	}

	public void setPremiumToGameCreditConversionRate(int premiumToGameCreditConversionRate) {
		this.premiumToGameCreditConversionRate = premiumToGameCreditConversionRate;
	}

	/**
	 * Named with the is prefix, which JavaBeans-style mappers read as the property freeGemRewards.
	 */
	public boolean isFreeGemRewards() {
		return freeGemRewards;
	}

	public void setFreeGemRewards(boolean freeGemRewards) {
		this.freeGemRewards = freeGemRewards;
	}

	public SocialEnums.RewardMethod getPreferredRewardMethod() {
		return preferredRewardMethod;
	}

	public void setPreferredRewardMethod(SocialEnums.RewardMethod preferredRewardMethod) {
		this.preferredRewardMethod = preferredRewardMethod;
	}

	public int getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(int dataVersion) {
		this.dataVersion = dataVersion;
	}
}
