/*
 * Factory for client-side implementations of the session, messaging, user and leaderboard APIs.
 * Each accessor builds a new instance on every call. The shown implementations hold no fields, so
 * a caller may keep one or ask again without sharing state.
 */
package fabrica.social.client;

import fabrica.social.api.GameSessionAPI;
import fabrica.social.api.LeaderboardAPI;
import fabrica.social.api.MessagingAPI;
import fabrica.social.api.SocialAPI;
import fabrica.social.api.UserAPI;
import fabrica.social.client.impl.ClientGameSessionAPIImpl;
import fabrica.social.client.impl.ClientLeaderboardAPIImpl;
import fabrica.social.client.impl.ClientMessagingAPIImpl;
import fabrica.social.client.impl.ClientUserAPIImpl;

public class ClientSocialAPI implements SocialAPI {
    @Override public GameSessionAPI gameSessionAPI() { return new ClientGameSessionAPIImpl(); }
    @Override public MessagingAPI messagingAPI() { return new ClientMessagingAPIImpl(); }
    @Override public UserAPI userAPI() { return new ClientUserAPIImpl(); }
    @Override public LeaderboardAPI leaderboardAPI() { return new ClientLeaderboardAPIImpl(); }
}
