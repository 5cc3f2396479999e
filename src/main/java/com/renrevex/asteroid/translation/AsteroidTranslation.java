package com.renrevex.asteroid.translation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.PropertiesUtils;
import com.renrevex.translation.Translate;

import java.io.IOException;
import java.io.Reader;

/**
 * Fills the Translate table from the English texts in data/lang/en.properties (UTF-8).
 */
public class AsteroidTranslation {

	public static void loadTranslations() throws IOException {
		Reader reader = Gdx.files.internal("data/lang/en.properties").reader("UTF-8");
		try {
			PropertiesUtils.load(Translate.TABLE, reader);
		} finally {
			reader.close();
		}
	}
}
