/*
 * Client calls for a user account: a handshake that returns session and economy settings, a credit
 * balance query and spend, a username update and ad removal. Each call puts its inputs as strings
 * into an argument map and sends them through ClientAPIProxy.callSocialAPI to its endpoint, using
 * GET for the balance query and POST for the rest. Each wraps the reply reader in a
 * ClientAPIResponse whose parseBody builds the body object. Parsers fill absent numeric and flag
 * fields with fixed defaults instead of failing, and the Void calls ignore the reply body
 * entirely.
 */
package fabrica.social.client.impl;

import fabrica.api.client.ClientAPIProxy;
import fabrica.api.client.ClientAPIResponse;
import fabrica.api.response.APIResponse;
import fabrica.credit.api.response.body.QueryCreditResponseBody;
import fabrica.credit.constants.CreditEnums;
import fabrica.social.api.UserAPI;
import fabrica.social.api.response.body.HandshakeResponseBody;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.DateTimeUtils;
import fabrica.utils.SocialUtils;
import fabrica.utils.json.JsonValue;

import java.io.Reader;
import java.util.HashMap;

public class ClientUserAPIImpl implements UserAPI {
    @Override public APIResponse<HandshakeResponseBody> handshake(final SocialEnums.OSPlatform platform, final String deviceId,
            final String languageCode, final String sessionKey) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("osPlatform", platform.toString());
        args.put("deviceKey", deviceId);
        args.put("languageCode", languageCode);
        args.put("sessionKey", sessionKey);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/user/handshake", args, ClientAPIProxy.HttpMethod.POST);
        return new ClientAPIResponse<HandshakeResponseBody>(ackReader) {
            @Override public HandshakeResponseBody parseBody(JsonValue responseBodyJson) {
            	HandshakeResponseBody body = new HandshakeResponseBody();

                // Two fallbacks ensure a non-null method: an absent field is read as the tag
                // Video, and a tag the converter maps to null is replaced by RewardMethod.Video.
                SocialEnums.RewardMethod preferredRewardMethod = SocialEnums.convertFromRewardMethodTag(responseBodyJson.getString("preferredRewardMethod","Video"));
                if (preferredRewardMethod == null) {
                	preferredRewardMethod = SocialEnums.RewardMethod.Video;
                }

                body.setSessionKey(responseBodyJson.getString("sessionKey"));
                body.setUserKey(responseBodyJson.getString("userKey"));
                body.setUsername(responseBodyJson.getString("username"));

                // An absent balance reads as 0, the same as a real zero balance.
                body.setPremiumCreditBalance(responseBodyJson.getLong("premiumCreditBalance", 0));

                body.setUnlockPremiumCreditAmount(responseBodyJson.getInt("unlockPremiumCreditAmount", 0));

                body.setAppInstallPremiumCreditRewardAmount(responseBodyJson.getInt("appInstallPremiumCreditRewardAmount", 0));

                // The resurrect base and delta default to 1, and the conversion rate to 1000, when
                // the reply omits them.
                body.setResurrectPremiumCreditBase(responseBodyJson.getInt("resurrectPremiumCreditBase", 1));
                body.setResurrectPremiumCreditDelta(responseBodyJson.getInt("resurrectPremiumCreditDelta", 1));

                body.setPremiumToGameCreditConversionRate(responseBodyJson.getInt("premiumToGameCreditConversionRate", 1000));

                body.setFreeGemRewards(responseBodyJson.getBoolean("freeGemRewards", false));

                body.setPreferredRewardMethod(preferredRewardMethod);

                // Missing user data becomes the text {}, an empty JSON object, and a missing
                // dataVersion becomes 0.
                body.setUserData(responseBodyJson.getString("userData", "{}"));

                body.setDataVersion(responseBodyJson.getInt("dataVersion", 0));

                return body;
            }
        };
    }

    /**
     * Queries the balance of one currency with a GET, sending the currency type as its toString
     * text.
     */
    @Override
    public APIResponse<QueryCreditResponseBody> queryCreditBalance(final CreditEnums.CurrencyType currencyType, final String sessionKey) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("currencyType", currencyType.toString());
        args.put("sessionKey", sessionKey);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/user/credit/balance", args, ClientAPIProxy.HttpMethod.GET);
        return new ClientAPIResponse<QueryCreditResponseBody>(ackReader) {
            @Override public QueryCreditResponseBody parseBody(JsonValue responseBodyJson) {
                QueryCreditResponseBody responseBody = new QueryCreditResponseBody();

                // As in spendCredit, an absent creditBalance reads as 0.
                responseBody.setCreditBalance(responseBodyJson.getLong("creditBalance", 0));

                return responseBody;
            }
        };
    }

    @Override
    public APIResponse<QueryCreditResponseBody> spendCredit(final CreditEnums.CurrencyType currencyType, final int amount, final String sessionKey) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("currencyType", currencyType.toString());
        // The amount is sent as a decimal string, so 25 becomes "25"; no range or sign check
        // happens here.
        args.put("amount", Integer.toString(amount));
        args.put("sessionKey", sessionKey);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/user/credit/spend", args, ClientAPIProxy.HttpMethod.POST);
        return new ClientAPIResponse<QueryCreditResponseBody>(ackReader) {
            @Override public QueryCreditResponseBody parseBody(JsonValue responseBodyJson) {
                QueryCreditResponseBody responseBody = new QueryCreditResponseBody();

                responseBody.setCreditBalance(responseBodyJson.getLong("creditBalance", 0));

                return responseBody;
            }
        };
    }

	@Override
    public APIResponse<Void> updateUsername(String newUsername, final String sessionKey) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("newUsername", newUsername);
        args.put("sessionKey", sessionKey);

        Reader ackReader = ClientAPIProxy.callSocialAPI("api/user/updateUsername", args, ClientAPIProxy.HttpMethod.POST);
        return new ClientAPIResponse<Void>(ackReader) {
            @Override public Void parseBody(JsonValue responseBodyJson) {
                return null;
            }
        };
	}

	@Override
	public APIResponse<Void> removeAds(final String sessionKey){
		// The signed text is the session key alone. The timestamp used for signing is sent with
		// it, so both come from one read of the clock.
		String timestamp = DateTimeUtils.getNumSecondsSinceEpochString();
        String signature = SocialUtils.generateSignature(sessionKey, timestamp);
        
        HashMap<String, String> args = new HashMap<String, String>();
		args.put("sessionKey", sessionKey);
		args.put("timestamp", timestamp);
		args.put("signature", signature);
		
		Reader ackReader = ClientAPIProxy.callSocialAPI("api/user/removeAds", args, ClientAPIProxy.HttpMethod.POST);
		return new ClientAPIResponse<Void>(ackReader) {
			@Override public Void parseBody(JsonValue responseBodyJson){
				return null;
			}
		};
	}
}
