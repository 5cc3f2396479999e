/*
 * Reads leaderboard ranks of a chosen type and uploads a score with four extra values; both calls
 * carry the session key.
 */
package fabrica.social.api;

import fabrica.api.response.APIResponse;
import fabrica.social.api.response.body.LeaderboardResponseBody;
import fabrica.social.constants.SocialEnums;

public interface LeaderboardAPI {
	APIResponse<LeaderboardResponseBody> getRanks(SocialEnums.LeaderboardRankType rankType, String sessionKey);
	APIResponse<LeaderboardResponseBody> uploadScore(long score, long p1, long p2, long p3, long p4, String sessionKey);
}
