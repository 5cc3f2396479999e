package fabrica.client.common;

import fabrica.social.api.SocialAPI;
import fabrica.social.constants.SocialEnums;

/**
 * ClientAPI
 * 
 * The ClientAPI represents an API set for platform-specific operations.
 */
public interface ClientAPI {
	String getLanguageCode();
	String getDeviceId_2();
	SocialAPI getSocialAPI();
	SocialEnums.OSPlatform getOperatingSystemPlatform();
	void initializeCloudMessaging(String sessionKey);
}
