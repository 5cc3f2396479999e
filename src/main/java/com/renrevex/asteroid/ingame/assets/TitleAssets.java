package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.renrevex.asteroid.ingame.GameSettings;

public class TitleAssets {
	
	/**
	 * The 512x512 title image of the main menu.
	 */
	public static Texture mainTitle;
	
	/**
	 * Loads the title unless it is already loaded.
	 */
	public static void create() {
		if (mainTitle == null) {
			mainTitle = new Texture(Gdx.files.internal("data/title.png"));
			TextureFilter filter = GameSettings.useTextureFilter ? TextureFilter.Linear : TextureFilter.Nearest;
			mainTitle.setFilter(filter, filter);
		}
	}
	
	public static void dispose() {
		if (mainTitle != null) {
			mainTitle.dispose();
			mainTitle = null;
		}
	}
	
}
