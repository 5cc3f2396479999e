package fabrica.client.common;

import fabrica.social.constants.SocialEnums;

/**
 * VirtualEconomySettings
 * 
 * The VirtualEconomySettings stores or caches client-side Social settings, which are 
 * received at handshake time. 
 */
public class VirtualEconomySettings {
	
	public int unlockPremiumCreditAmount = 1;
	public int resurrectPremiumCreditBase = 1;
	public int resurrectPremiumCreditDelta = 1;
	public int appInstallPremiumCreditRewardAmount = 3;
	public int premiumToGameCreditConversionRate = 600;
	public boolean freeGemRewards = false;
	
	public SocialEnums.RewardMethod preferredRewardMethod = SocialEnums.RewardMethod.Video;
}
