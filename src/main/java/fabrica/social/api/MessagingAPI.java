/*
 * Registers a device's cloud messaging id for the session's user. Sends a titled message of a
 * given type to users listed in one string, with a timestamp and signature instead of a session
 * key.
 */
package fabrica.social.api;

import fabrica.api.response.APIResponse;
import fabrica.social.constants.SocialEnums;

public interface MessagingAPI {
	APIResponse<Void> registerCloudMessagingId(SocialEnums.OSPlatform platform, String deviceId, String messagingId, String sessionKey);
	APIResponse<Void> sendCloudMessage(SocialEnums.OSPlatform platform, String userKeyListStr, SocialEnums.MessageType messageType,
			String title, String body, String timestamp, String signature);
}
