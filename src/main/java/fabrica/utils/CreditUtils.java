package fabrica.utils;

public class CreditUtils {
	public static final String TUPLE_SEPARATOR = ":";

	/**
	 * Joins the credit server's game key, the user key and the currency key into the one id an ad
	 * network hands back with its reward, so the server can credit that user in that currency.
	 */
	public static String assembleGameUserCurrencyKeyTuple(String gameKey, String userKey, String currencyKey) {
		return gameKey + TUPLE_SEPARATOR + userKey + TUPLE_SEPARATOR + currencyKey;
	}
}
