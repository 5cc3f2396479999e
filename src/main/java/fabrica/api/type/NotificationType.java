/*
 * String names for notification kinds, grouped as privacy, territory, credit, clan and character
 * events. Each constant's value is spelled exactly like its identifier, so code that compares
 * against the raw text and code that uses the constant agree.
 */
package fabrica.api.type;

public class NotificationType
{
	// user privacy
	public static final String Ignored = "Ignored";
	public static final String Unignored = "Unignored";
	public static final String Muted = "Muted";
	public static final String Unmuted = "Unmuted";
	public static final String MutedReply = "MutedReply";
	
	// territory actions
	public static final String DeniedCraftArea = "DeniedCraftArea";
	
	// credit events
	public static final String CreditAdd = "CreditAdd";
	public static final String CreditRemoved = "CreditRemoved";
	public static final String CreditSet = "CreditSet";
	public static final String PremiumCreditAdd = "PremiumCreditAdd";
	public static final String PremiumCreditRemoved = "PremiumCreditRemoved";
	public static final String PremiumCreditSet = "PremiumCreditSet";
	
	// clan events
	public static final String ClanAdmin = "ClanAdmin";
	public static final String ClanBanned = "ClanBanned";
	public static final String ClanRequest = "ClanRequest";
	public static final String ClanRemoved = "ClanRemoved";
	public static final String ClanMember = "ClanMember";
	
	// char events
	public static final String CharReset = "CharReset";
	/**
	 * Listed under the char events heading, but its value is the generic "Error".
	 */
	public static final String Error = "Error";	
}
