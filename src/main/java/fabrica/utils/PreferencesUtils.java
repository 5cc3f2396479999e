package fabrica.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Gives the client library's preferences, each name under the application's prefix.
 */
public class PreferencesUtils {
	private static String prefix = "";

	public static void setPrefix(String preferencePrefix) {
		prefix = preferencePrefix == null ? "" : preferencePrefix;
	}

	public static Preferences getPreferences(String name) {
		return Gdx.app.getPreferences(prefix + name);
	}
}
