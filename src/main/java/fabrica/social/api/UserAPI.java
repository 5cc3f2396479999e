/*
 * Calls made for the session's user: a handshake naming platform, device and language, reading a
 * currency balance, spending some of it, renaming, and removing ads.
 */
package fabrica.social.api;

import fabrica.api.response.APIResponse;
import fabrica.credit.api.response.body.QueryCreditResponseBody;
import fabrica.credit.constants.CreditEnums;
import fabrica.social.api.response.body.HandshakeResponseBody;
import fabrica.social.constants.SocialEnums;

public interface UserAPI {
	APIResponse<HandshakeResponseBody> handshake(SocialEnums.OSPlatform platform, String deviceId, String languageCode, String sessionKey);
	APIResponse<QueryCreditResponseBody> queryCreditBalance(CreditEnums.CurrencyType currencyType, String sessionKey);
	/**
	 * Returns the balance left after spending, in the same body type as a balance query.
	 */
	APIResponse<QueryCreditResponseBody> spendCredit(CreditEnums.CurrencyType currencyType, int amount, String sessionKey);
	APIResponse<Void> updateUsername(String newUsername, String sessionKey);
	APIResponse<Void> removeAds(String sessionKey);
}
