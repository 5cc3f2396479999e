/*
 * Builds five copies of one bitmap font that share a single texture from FontUtils, gives four of
 * them their own scale, and wraps three of them in white label styles. create() runs only while
 * the texture is null. dispose() frees the shared texture and clears it, so a later create() loads
 * new fonts. updateTextureFilter() reapplies the GameSettings.useTextureFilter choice.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.utils.FontUtils;

public class FontAssets {
	
	/**
	 * Shared by all five fonts, so disposing it affects every one of them at once.
	 */
	private static Texture texture;
	
	public static Label.LabelStyle fontStyle;
	public static Label.LabelStyle fontSmallStyle;
	public static Label.LabelStyle fontLargeStyle;
	
	public static BitmapFont font;
	public static BitmapFont fontSmall;
	public static BitmapFont fontLarge;
	public static BitmapFont fontFull;
	public static BitmapFont fontExtraLarge;
	
	public static void create() {
		if(texture == null) {
			texture = FontUtils.loadFontTexture();
			updateTextureFilter();
			font = FontUtils.loadBitmapFont(texture);
			font.getData().setScale(0.55F);
			fontSmall = FontUtils.loadBitmapFont(texture);
			fontSmall.getData().setScale(0.4F);
			fontLarge = FontUtils.loadBitmapFont(texture);
			fontLarge.getData().setScale(0.7F);
			// fontFull gets no setScale call and keeps its loaded scale;
			// HudAssets.getTextFieldStyle() uses it.
			fontFull = FontUtils.loadBitmapFont(texture);
			fontExtraLarge = FontUtils.loadBitmapFont(texture);
			fontExtraLarge.getData().setScale(2);
			fontStyle = new Label.LabelStyle(font, Color.WHITE);
			fontSmallStyle = new Label.LabelStyle(fontSmall, Color.WHITE);
			fontLargeStyle = new Label.LabelStyle(fontLarge, Color.WHITE);
		}
	}
	
	public static void dispose() {
		if(null != texture) {
			texture.dispose();
			texture = null;
		}
	}
	
	/**
	 * Has no effect before create(). With filtering on, both minification and magnification use
	 * linear filtering.
	 */
	public static void updateTextureFilter() {
		if(texture != null) {
			if(GameSettings.useTextureFilter)
				texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			else
				texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
	}
	
}
