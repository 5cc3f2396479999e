package fabrica.social.api;

/**
 * The social server's API, grouped by area.
 */
public interface SocialAPI {
	GameSessionAPI gameSessionAPI();
	MessagingAPI messagingAPI();
	UserAPI userAPI();
	LeaderboardAPI leaderboardAPI();
}
