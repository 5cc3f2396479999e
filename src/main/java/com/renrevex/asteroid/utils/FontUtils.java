package com.renrevex.asteroid.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loads the game's bitmap font: one page, data/font.png, described by data/font.fnt.
 */
public class FontUtils {

	public static Texture loadFontTexture() {
		return new Texture(Gdx.files.internal("data/font.png"));
	}

	/**
	 * Each font parses its own data from data/font.fnt, so each keeps its own scale; all draw
	 * from the given page texture.
	 */
	public static BitmapFont loadBitmapFont(Texture texture) {
		return new BitmapFont(Gdx.files.internal("data/font.fnt"), new TextureRegion(texture), false);
	}
}
