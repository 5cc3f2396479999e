package fabrica.client.common;

import fabrica.api.client.ClientAPIProxy;
import fabrica.social.api.SocialAPI;
import fabrica.utils.PreferencesUtils;

/**
 * ClientCommon
 * 
 * The ClientCommon preserves some common states/data during the application lifetime. 
 */
public class ClientCommon {
	
	/**
	 * ClientAPI
	 * 
	 * The ClientAPI for platform-specific operations.
	 */
	public static ClientAPI clientApi;
	
	/**
	 * SocialAPI
	 * 
	 * The SocialAPI for dealing with server data.
	 */
	public static SocialAPI socialApi;
	
	/**
	 * ClientCreditManager
	 */
	public static ClientCreditManager creditManager = new ClientCreditManager();
	
	/**
	 * SessionManager
	 */
	public static SessionManager sessionManager = new SessionManager();

	/**
	 * VirtualEconomySettings
	 */
	public static VirtualEconomySettings veSettings = new VirtualEconomySettings();
		
	/**
	 * init()
	 * 
	 * This should only be called once by the entry point and other classes should refer to those static references thereafter.
	 * @param cApi ClientAPI
	 * @param socialHostUrl URL of the social server
	 * @param creditHostUrl URL of the credit server
	 * @param sApi SocialAPI
	 * @param preferencePrefix prefix for the preferences
	 */
	public static void init(ClientAPI cApi, String socialHostUrl, String creditHostUrl, SocialAPI sApi, String preferencePrefix) {
		clientApi = cApi;
		socialApi = sApi;
		ClientAPIProxy.setSocialHostUrl(socialHostUrl);
		ClientAPIProxy.setCreditHostUrl(creditHostUrl);
		PreferencesUtils.setPrefix(preferencePrefix);
	}
}
