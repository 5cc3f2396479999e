package fabrica.social.api.response.body;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaderboard rows in the order they are shown, top first.
 */
public class LeaderboardResponseBody {
	private final List<LeaderboardRankInfo> rankList = new ArrayList<LeaderboardRankInfo>();

	public void addRank(LeaderboardRankInfo rankInfo) {
		rankList.add(rankInfo);
	}

	public List<LeaderboardRankInfo> getRankList() {
		return rankList;
	}
}
