/*
 * Holds one shared analytics constant, the user key string "NA".
 */
package fabrica.api.analytics;

public class AnalyticsConstants
{
	public static final String NULL_USER_KEY = "NA";
}
