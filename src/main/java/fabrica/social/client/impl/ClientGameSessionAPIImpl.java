/*
 * Fetches a user's profile for a session key with a GET to api/session/getUserInfo. The proxy call
 * runs as soon as getUserInfo is called, and its reply reader is wrapped in a ClientAPIResponse.
 * That response's parseBody maps the reply body JSON onto a new GetUserInfoResponseBody,
 * converting the role and site tags to enums and the clan text to an int.
 */
package fabrica.social.client.impl;

import fabrica.api.client.ClientAPIProxy;
import fabrica.api.client.ClientAPIResponse;
import fabrica.api.response.APIResponse;
import fabrica.social.api.GameSessionAPI;
import fabrica.social.api.response.body.GetUserInfoResponseBody;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.json.JsonValue;

import java.io.Reader;
import java.util.HashMap;

public class ClientGameSessionAPIImpl implements GameSessionAPI {
    @Override public APIResponse<GetUserInfoResponseBody> getUserInfo(final String sessionKey) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("sessionKey", sessionKey);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/session/getUserInfo", args, ClientAPIProxy.HttpMethod.GET);
        return new ClientAPIResponse<GetUserInfoResponseBody>(ackReader) {
            @Override public GetUserInfoResponseBody parseBody(JsonValue responseBodyJson) {
            	GetUserInfoResponseBody body = new GetUserInfoResponseBody();
                    String username = responseBodyJson.getString("username");
                    String userKey  = responseBodyJson.getString("userKey");
                    String publicUserKey = responseBodyJson.getString("publicUserKey");
                    SocialEnums.UserRole userRole = SocialEnums.convertFromUserRoleTag(responseBodyJson.getString("role"));
                    // The reply field is named clanKey but is read as text and parsed into the int
                    // clanId. An absent key, or text that is not a decimal int, leaves the clan unset (0).
                    String clanKey = responseBodyJson.getString("clanKey", null);
                    // The pattern accepts an optional minus followed by decimal digits, so "42"
                    // gives 42, "-7" gives -7, and "7a" or "" give 0. Digits beyond int range,
                    // such as "3000000000", still match the pattern, and Integer.valueOf then
                    // throws NumberFormatException.
                    int clanId = clanKey != null && clanKey.matches("-?\\d+") ? Integer.valueOf(clanKey) : 0;
                    SocialEnums.SocialNetworkSite  snsSite    = SocialEnums.convertFromSnsSiteTag(responseBodyJson.getString("snsSite"));

                    // Only these six fields are set; no other reply content is copied into the
                    // body.
                    body.setUsername(username);
                    body.setUserKey(userKey);
                    body.setPublicUserKey(publicUserKey);
                    body.setRole(userRole);
                    body.setClanId(clanId);
                    body.setSnsSite(snsSite);

                return body;
            }
        };
    }
}
