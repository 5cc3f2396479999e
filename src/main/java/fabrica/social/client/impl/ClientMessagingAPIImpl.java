/*
 * Client calls for cloud messaging, each a POST through ClientAPIProxy.callSocialAPI with string
 * arguments. registerCloudMessagingId ties a device and a messaging id to a session.
 * sendCloudMessage posts a titled message to a list of user keys. Both replies have a Void body:
 * parseBody returns null, so callers get no data beyond what ClientAPIResponse itself carries.
 */
package fabrica.social.client.impl;

import fabrica.api.client.ClientAPIProxy;
import fabrica.api.client.ClientAPIResponse;
import fabrica.api.response.APIResponse;
import fabrica.social.api.MessagingAPI;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.json.JsonValue;

import java.io.Reader;
import java.util.HashMap;

public class ClientMessagingAPIImpl implements MessagingAPI {
    @Override public APIResponse<Void> registerCloudMessagingId(final SocialEnums.OSPlatform platform, final String deviceId,
            final String messagingId, final String sessionKey) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("osPlatform", platform.toString());
        // The device id goes out under the argument name deviceKey.
        args.put("deviceKey", deviceId);
        args.put("cloudMessagingId", messagingId);
        args.put("sessionKey", sessionKey);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/messaging/registerCloudMessagingId", args, ClientAPIProxy.HttpMethod.POST);
        return new ClientAPIResponse<Void>(ackReader) {
            @Override public Void parseBody(JsonValue responseBodyJson) {
                return null;
            }
        };
    }

    @Override public APIResponse<Void> sendCloudMessage(final SocialEnums.OSPlatform platform, final String userKeyListStr,
            final SocialEnums.MessageType messageType, final String title, final String body, final String timestamp, String signature) {
        // No session key is sent here. The timestamp and signature come from the caller, unlike
        // uploadScore and removeAds, which compute them, and body is sent under the name message.
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("osPlatform", platform.toString());
        args.put("userKeyList", userKeyListStr);
        args.put("type", messageType.toString());
        args.put("title", title);
        args.put("message", body);
        args.put("timestamp", timestamp);
        args.put("signature", signature);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/messaging/sendCloudMessage", args, ClientAPIProxy.HttpMethod.POST);
        return new ClientAPIResponse<Void>(ackReader) {
            @Override public Void parseBody(JsonValue responseBodyJson) {
                return null;
            }
        };
    }

}
