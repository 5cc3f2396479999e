/*
 * Client calls for the leaderboard. getRanks reads a rank list with a GET, and uploadScore sends a
 * signed score with a POST and reads back a rank list of the same shape. Both build a string
 * argument map and pass it to ClientAPIProxy.callSocialAPI with their endpoint path. Each wraps
 * the returned reader in a ClientAPIResponse whose parseBody turns every rankList element into a
 * LeaderboardRankInfo. The two parseBody bodies are identical, so any change to the rank fields
 * must be made in both.
 */
package fabrica.social.client.impl;

import fabrica.api.client.ClientAPIProxy;
import fabrica.api.client.ClientAPIResponse;
import fabrica.api.response.APIResponse;
import fabrica.social.api.LeaderboardAPI;
import fabrica.social.api.response.body.LeaderboardRankInfo;
import fabrica.social.api.response.body.LeaderboardResponseBody;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.DateTimeUtils;
import fabrica.utils.SocialUtils;
import fabrica.utils.json.JsonValue;

import java.io.Reader;
import java.util.HashMap;

public class ClientLeaderboardAPIImpl implements LeaderboardAPI {

    @Override
    public APIResponse<LeaderboardResponseBody> getRanks(final SocialEnums.LeaderboardRankType rankType, final String sessionKey) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("rankType", rankType.toString());
        args.put("sessionKey", sessionKey);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/leaderboard/ranks", args, ClientAPIProxy.HttpMethod.GET);
        return new ClientAPIResponse<LeaderboardResponseBody>(ackReader) {
            @Override public LeaderboardResponseBody parseBody(JsonValue responseBodyJson) {
                LeaderboardResponseBody responseBody = new LeaderboardResponseBody();

                JsonValue valueListJson = responseBodyJson.get("rankList");

                // Builds one LeaderboardRankInfo per list element and hands each to addRank in the
                // order the reply lists them.
                for (JsonValue valueJson : valueListJson) {
                    LeaderboardRankInfo rankInfo = new LeaderboardRankInfo();

                    // Absent fields fall back: rank to Long.MAX_VALUE - 1, score to 0 and
                    // isPlayerSelf to false. Username has no fallback here.
                    rankInfo.rank = valueJson.getLong("rank", Long.MAX_VALUE - 1);
                    rankInfo.score = valueJson.getLong("score", 0);
                    rankInfo.username = valueJson.getString("username");
                    rankInfo.isPlayerSelf = valueJson.getBoolean("isPlayerSelf", false);

                    responseBody.addRank(rankInfo);
                }

                return responseBody;
            }
        };
    }

    @Override
    public APIResponse<LeaderboardResponseBody> uploadScore(final long score, final long p1, final long p2, final long p3, final long p4,
            final String sessionKey) {
        // Each number is formatted once, and the same strings go into both the signed text and the
        // arguments, so the signed text matches what is sent.
        String formattedScore = Long.toString(score);
        String formattedP1 = Long.toString(p1);
        String formattedP2 = Long.toString(p2);
        String formattedP3 = Long.toString(p3);
        String formattedP4 = Long.toString(p4);

        // Values are joined by colons in a fixed order ending with the session key. For score
        // 1500, p1 to p4 of 0, 2, -3 and 7, and key abc, the text is 1500:0:2:-3:7:abc.
        String signatureString = formattedScore + ":" + formattedP1 + ":" + formattedP2 + ":" + formattedP3 + ":" + formattedP4 + ":"
                + sessionKey;
        // The timestamp used for signing is the one sent as the timestamp argument, so both must
        // come from this single read.
        String timestamp = DateTimeUtils.getNumSecondsSinceEpochString();
        String signature = SocialUtils.generateSignature(signatureString, timestamp);

        HashMap<String, String> args = new HashMap<String, String>();
        args.put("score", formattedScore);
        args.put("p1", formattedP1);
        args.put("p2", formattedP2);
        args.put("p3", formattedP3);
        args.put("p4", formattedP4);
        args.put("sessionKey", sessionKey);
        args.put("timestamp", timestamp);
        args.put("signature", signature);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/leaderboard/uploadScore", args, ClientAPIProxy.HttpMethod.POST);
        return new ClientAPIResponse<LeaderboardResponseBody>(ackReader) {
            @Override public LeaderboardResponseBody parseBody(JsonValue responseBodyJson) {
                LeaderboardResponseBody responseBody = new LeaderboardResponseBody();

                JsonValue valueListJson = responseBodyJson.get("rankList");

                for (JsonValue valueJson : valueListJson) {
                    LeaderboardRankInfo rankInfo = new LeaderboardRankInfo();

                    rankInfo.rank = valueJson.getLong("rank", Long.MAX_VALUE - 1);
                    rankInfo.score = valueJson.getLong("score", 0);
                    rankInfo.username = valueJson.getString("username");
                    rankInfo.isPlayerSelf = valueJson.getBoolean("isPlayerSelf", false);

                    responseBody.addRank(rankInfo);
                }

                return responseBody;
            }
        };
    }

}
