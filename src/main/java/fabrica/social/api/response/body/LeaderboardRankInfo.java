package fabrica.social.api.response.body;

/**
 * One row of a leaderboard. A rank of Constants.RANK_SEPARATOR marks a row that only separates
 * the top ranks from the player's own.
 */
public class LeaderboardRankInfo {
	public long rank;
	public long score;
	public String username;
	public boolean isPlayerSelf;
}
