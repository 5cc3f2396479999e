package fabrica.utils;

import com.badlogic.gdx.Gdx;

/**
 * Logs through libGDX's application log, or to the standard streams when no application runs
 * (network threads may log before or after it). Callers test verbose before detailed output.
 */
public class Log {
	private static final String TAG = "fabrica";

	public static boolean verbose = false;

	public static void e(String message) {
		if (Gdx.app != null) {
			Gdx.app.error(TAG, message);
		} else {
			System.err.println(TAG + ": " + message);
		}
	}

	public static void e(String message, Throwable throwable) {
		if (Gdx.app != null) {
			Gdx.app.error(TAG, message, throwable);
		} else {
			System.err.println(TAG + ": " + message);
			throwable.printStackTrace();
		}
	}

	public static void i(String message) {
		if (Gdx.app != null) {
			Gdx.app.log(TAG, message);
		} else {
			System.out.println(TAG + ": " + message);
		}
	}

	public static void v(String message) {
		if (Gdx.app != null) {
			Gdx.app.debug(TAG, message);
		} else {
			System.out.println(TAG + ": " + message);
		}
	}
}
