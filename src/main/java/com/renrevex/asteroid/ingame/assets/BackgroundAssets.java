/*
 * Holds the backdrop textures as static state. create loads the tiled starfield on the first call
 * and a background's own picture when it has none. It remembers that background so dispose and
 * updateTextureFilter can reach it, then applies the current filter setting. dispose frees both,
 * so a later create loads them afresh.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.background.Background;

public class BackgroundAssets {

	public static Texture starfieldTexture;		// tiled, data/starfield.jpg

	private static Background background;		// the last one loaded

	/**
	 * Loads the starfield once and the background's picture if it has none.
	 */
	public static void create(Background background) {
		if (starfieldTexture == null) {
			starfieldTexture = new Texture(Gdx.files.internal("data/starfield.jpg"));
			// Repeat wrap lets the starfield tile past its own edges.
			starfieldTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		}
		if (background.texture == null)
			background.texture = new Texture(Gdx.files.internal("data/backgrounds/" + background.name + ".jpg"));
		BackgroundAssets.background = background;
		updateTextureFilter();
	}

	public static void dispose() {
		if (starfieldTexture != null) {
			starfieldTexture.dispose();
			starfieldTexture = null;
		}
		if (background != null) {
			background.dispose();
			background = null;
		}
	}

	public static void updateTextureFilter() {
		// Linear smooths scaled textures; Nearest keeps hard pixel edges.
		TextureFilter filter = GameSettings.useTextureFilter ? TextureFilter.Linear : TextureFilter.Nearest;
		if (starfieldTexture != null)
			starfieldTexture.setFilter(filter, filter);
		if (background != null && background.texture != null)
			background.texture.setFilter(filter, filter);
	}
}
