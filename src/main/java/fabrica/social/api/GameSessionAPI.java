/*
 * Looks up the user tied to a session key on the social server.
 */
package fabrica.social.api;

import fabrica.api.response.APIResponse;
import fabrica.social.api.response.body.GetUserInfoResponseBody;

public interface GameSessionAPI {
	APIResponse<GetUserInfoResponseBody> getUserInfo(String sessionKey);
}
