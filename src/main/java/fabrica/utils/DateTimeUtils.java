package fabrica.utils;

public class DateTimeUtils {
	/**
	 * The current time as whole seconds since the epoch, in decimal.
	 */
	public static String getNumSecondsSinceEpochString() {
		return Long.toString(System.currentTimeMillis() / 1000L);
	}
}
