/*
 * Loads the HUD sheet and cuts it into static regions for icons, buttons, three-piece bars,
 * particles, bonuses, level buttons and badges, using hand-set pixel rectangles and two grid
 * helpers. It also loads a separate repeating star texture. create() builds the sheet regions only
 * while texture is null, and loads the star only while iconStar is null. dispose() frees and
 * clears only the sheet. getTextFieldStyle() reads both the sheet and FontAssets.fontFull, so this
 * class's create() and FontAssets.create() must run before it.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.renrevex.asteroid.ingame.GameSettings;

public class HudAssets {
	
	/**
	 * Public, unlike the other asset classes; a non-null value means create() has built the
	 * regions.
	 */
	public static Texture texture;
	
	public static TextureRegion white;
	
	public static TextureRegion iconScore;
	public static TextureRegion iconSell;
	public static TextureRegion iconRepair;
	public static TextureRegion iconSoundOn;
	public static TextureRegion iconSoundOff;
	public static TextureRegion iconEnergy;
	public static TextureRegion iconDelete;
	public static TextureRegion iconGem;
	public static TextureRegion iconAddGem;
	public static TextureRegion iconAsteroid;
	public static TextureRegion iconFastOn;
	public static TextureRegion buttonPause;
	public static TextureRegion buttonBlue;
	public static TextureRegion buttonFast;
	public static TextureRegion buttonMinus;
	public static TextureRegion buttonPlus;
	public static TextureRegion checkOff;
	public static TextureRegion checkOn;

	public static TextureRegion monitorBackground;
	public static TextureRegion progressBar;
	
	public static TextureRegion bonusFx;
	
	public static TextureRegion iconFeedback;
	public static TextureRegion iconShare;
	
	public static TextureRegion iconBeintoo;
	public static TextureRegion iconRenrevex;
	public static TextureRegion iconLibgdx;
	public static TextureRegion iconOpenGameArt;
	public static TextureRegion iconBlender;
	
	public static TextureRegion iconTrophyGold;
	public static TextureRegion iconTrophySilver;
	public static TextureRegion iconTrophyBronze;
	
	public static TextureRegion iconLock;
	public static TextureRegion iconLevelComplete;
	public static TextureRegion iconLevelLost;
	
	public static TextureRegion titlebar;
	public static TextureRegion unitStats;
	
	public static TextureRegion unitButtonWhite;
	public static TextureRegion unitButtonBlue;
	public static TextureRegion unitButtonRed;
	public static TextureRegion unitButtonLocked;
	
	public static TextureRegion windowTop;
	public static TextureRegion windowBottom;
	
	public static TextureRegion particleFire;
	public static TextureRegion particleSmoke;
	public static TextureRegion particleIce;
	
	public static TextureRegion particleAlien;
	public static TextureRegion particleDamage;
	public static TextureRegion particleFireTrail;
	public static TextureRegion particleBubble;
	public static TextureRegion particleSpark;
	public static TextureRegion particleUnit;
	public static TextureRegion particleShock;
	public static TextureRegion particleShockwave;
	public static TextureRegion particleVortex;
	public static TextureRegion particleElectric;
	public static TextureRegion particleRadio;
	
	public static TextureRegion[] button;							// start, middle, end; 64 height
	/**
	 * Laid out like button, with a 32-pixel start cap, a 64-pixel middle and a 32-pixel end cap,
	 * but taken from the row at y 320.
	 */
	public static TextureRegion[] buttonWave;
	public static TextureRegion[] buttonGemToCash;
	public static TextureRegion[] particleExplosion;
	public static TextureRegion[] particleAsteroid;
	public static TextureRegion[] bonus;
	public static TextureRegion[] bonusIcons;
	public static TextureRegion[] levelButtons;
	public static TextureRegion[] badges;
	
	/**
	 * Builds new regions, drawables and a new style on every call. The cursor is the 6x64 strip at
	 * (650,320), and the background is the 4x10 patch at (928,88), since 512+224+192 = 928.
	 */
	public static TextField.TextFieldStyle getTextFieldStyle() {
		TextureRegion blinkingRegion = new TextureRegion(texture, 650, 320, 6, 64);
		TextureRegion bgRegion = new TextureRegion(texture, 512+224+192, 88, 4, 10);

		TextField.TextFieldStyle tfStyle = new TextField.TextFieldStyle();
		tfStyle.font = FontAssets.fontFull;
		tfStyle.fontColor = Color.WHITE;
		// The Image only serves to wrap the region in a drawable; the Image itself is dropped.
		tfStyle.cursor = new Image(blinkingRegion).getDrawable();
		tfStyle.background = new Image(bgRegion).getDrawable();
		return tfStyle;
	}
	
	/**
	 * Three pieces like button, with a 32-pixel cap at x 640, a 64-pixel middle at 672 and a
	 * 32-pixel cap at 736, all at y 320.
	 */
	public static TextureRegion[] tip;
	
	/**
	 * A separate texture with RGBA8888 format, mipmaps and Repeat wrap on both axes, so texture
	 * coordinates past 1 tile the image.
	 */
	public static Texture iconStar;
	
	/**
	 * A nine-patch over the 64x64 checkOff region with 16-pixel borders on every side, which
	 * leaves a 32x32 centre that stretches.
	 */
	public static NinePatch skinTextField; 
	
	public static void create() {
		if(texture == null) {
			FileHandle fileHandle = Gdx.files.internal("data/hud.png");
			// true generates mipmaps for the sheet.
			texture = new Texture(fileHandle, true);
			updateTextureFilter();
			
			// Rectangles are x, y, width and height in sheet pixels, with y counted from the top
			// of the image as TextureRegion uses it.
			iconBeintoo = new TextureRegion(texture, 0, 640, 64, 64);
			iconFeedback = new TextureRegion(texture, 0, 576, 64, 64);
			iconShare = new TextureRegion(texture, 0, 704, 64, 64);
			
			iconSoundOff = new TextureRegion(texture, 64, 704, 64, 64);
			iconSoundOn = new TextureRegion(texture, 64, 576, 64, 64);
			
			iconRenrevex = new TextureRegion(texture, 640, 384, 128, 40);
			iconLibgdx = new TextureRegion(texture, 768, 395, 128, 26);
			iconOpenGameArt = new TextureRegion(texture, 640, 428, 128, 20);
			iconBlender = new TextureRegion(texture, 800, 420, 96, 28);

			iconLevelComplete = new TextureRegion(texture, 0, 320, 256, 192);
			iconLevelLost = new TextureRegion(texture, 256, 320, 256, 192);
			
			titlebar = new TextureRegion(texture, 512, 0, 512, 64);
			buttonBlue = new TextureRegion(texture, 512, 4, 482, 36);
			
			monitorBackground = new TextureRegion(texture, 768, 192, 128, 128);
			white = new TextureRegion(texture, 970, 450, 8, 8);
		
			unitStats = new TextureRegion(texture, 512, 192, 128, 128);
			
			unitButtonLocked = new TextureRegion(texture, 512, 64, 128, 128);
			unitButtonRed = new TextureRegion(texture, 640, 64, 128, 128);
			unitButtonBlue = new TextureRegion(texture, 768, 64, 128, 128);
			unitButtonWhite = new TextureRegion(texture, 896, 64, 128, 128);
			
			buttonPlus = new TextureRegion(texture, 832, 320, 64, 64);
			buttonMinus = new TextureRegion(texture, 896, 320, 64, 64);
			
			checkOff = new TextureRegion(texture, 896, 384, 64, 64);
			checkOn = new TextureRegion(texture, 960, 384, 64, 64);

			progressBar = new TextureRegion(texture, 964, 448, 56, 64);

			// A 32-pixel start cap at x 512, a 64-pixel middle at 544 and a 32-pixel end cap at
			// 608, at y 384. Together they span x 512–639.
			button = new TextureRegion[] {
				new TextureRegion(texture, 512, 384, 32, 64),
				new TextureRegion(texture, 544, 384, 64, 64),
				new TextureRegion(texture, 608, 384, 32, 64)
			};

			buttonWave = new TextureRegion[] {
				new TextureRegion(texture, 512, 320, 32, 64),
				new TextureRegion(texture, 544, 320, 64, 64),
				new TextureRegion(texture, 608, 320, 32, 64)
			};

			buttonGemToCash = new TextureRegion[] {
				new TextureRegion(texture, 544, 320, 32, 64),
				new TextureRegion(texture, 544, 320, 64, 64),
				new TextureRegion(texture, 608, 320, 32, 64)
			};

			tip = new TextureRegion[] {
				new TextureRegion(texture, 640, 320, 32, 64),
				new TextureRegion(texture, 672, 320, 64, 64),
				new TextureRegion(texture, 736, 320, 32, 64)
			};
			
			windowTop = new TextureRegion(texture, 0, 0, 512, 128);
			windowBottom = new TextureRegion(texture, 0, 128, 512, 192);
			
			buttonPause = new TextureRegion(texture, 896, 192, 128, 128);
			buttonFast = new TextureRegion(texture, 640, 192, 128, 128);
			
			// Six icons in a row at y 448, stepping x by 64 from 512. iconSell starts 2 pixels in
			// and is 62 wide, so it still ends at x 575.
			iconSell = new TextureRegion(texture, 512+2, 448, 62, 64);
			iconRepair = new TextureRegion(texture, 512+64, 448, 64, 64);
			iconScore = new TextureRegion(texture, 512+128, 448, 64, 64);
			iconEnergy = new TextureRegion(texture, 512+192, 448, 64, 64);
			iconDelete = new TextureRegion(texture, 512+256, 448, 64, 64);
			iconFastOn = new TextureRegion(texture, 512+320, 448, 64, 64);

			iconLock = new TextureRegion(texture, 64, 640, 64, 64);
			
			iconGem = new TextureRegion(texture, 512+256, 384, 64, 64);
			iconAddGem = new TextureRegion(texture, 512+320, 384, 64, 64);
			
			iconAsteroid = new TextureRegion(texture, 512+256, 320, 64, 64);
			
			// Three 24x27 trophies side by side, starting at y 513.
			iconTrophyGold = new TextureRegion(texture, 0, 513, 24, 27);
			iconTrophySilver = new TextureRegion(texture, 24, 513, 24, 27);
			iconTrophyBronze = new TextureRegion(texture, 48, 513, 24, 27);
			
			particleSmoke = new TextureRegion(texture, 512+384, 448, 63, 64);
			particleShock = new TextureRegion(texture, 512+480, 320, 32, 64);

			// From here on, get() cuts full 128x128 cells with no inset, unlike EntityAssets;
			// get(5,8) is x 512, y 896.
			particleAsteroid = new TextureRegion[] {
				get(5, 8),
				get(6, 8)
			};
			
			particleAlien = get(8, 8);
			
			particleExplosion = new TextureRegion[] {
				get(5, 5),
				get(6, 5),
				get(7, 5)
			};
			
			particleIce = get(8, 5);
			particleFire = get(5, 6);
			particleFireTrail = get(6, 6);
			particleDamage = get(6, 6);
			particleSpark = get(7, 6);
			particleElectric = get(8, 6);
			particleShockwave = get(5, 7);
			particleVortex = get(6, 7);
			particleBubble = get(7, 7);
			particleRadio = get(8, 7);
			particleUnit = get(7, 8);
			
			bonus = new TextureRegion[] {
				get(1, 8),
				get(2, 8),
				get(3, 8),
				get(4, 8)
			};
			
			// Reuses regions assigned above, so it must come after them; placed earlier, the array
			// would hold nulls.
			bonusIcons = new TextureRegion[] {
					iconScore,
					iconSell,
					iconRepair,
					iconEnergy
			};
			
			bonusFx = get(7, 7);
			
			// All seven slots are filled.
			levelButtons = new TextureRegion[7];
			levelButtons[0] = get(2, 5);
			levelButtons[1] = get(3, 5);
			levelButtons[2] = get(4, 5);
			
			levelButtons[3] = get(2, 6);
			levelButtons[4] = get(3, 6);
			levelButtons[5] = get(4, 6);
			
			levelButtons[6] = get(4, 7);
			
			// Taken from the 64-pixel grid: rows 13 and 14 are y 768 and y 832, and columns 1–4
			// cover x 0–255.
			badges = new TextureRegion[8];
			
			badges[0] = get64(1, 13);
			badges[1] = get64(2, 13);
			badges[2] = get64(3, 13);
			badges[3] = get64(4, 13);
			
			badges[4] = get64(1, 14);
			badges[5] = get64(2, 14);
			badges[6] = get64(3, 14);
			badges[7] = get64(4, 14);

			// Depends on checkOff, which is assigned above.
			skinTextField = new NinePatch(checkOff, 16, 16, 16, 16);
		}
		
		// A separate guard from the sheet's. Because dispose() leaves iconStar set, a create()
		// after dispose() reloads only the sheet.
		if(iconStar == null) {
			FileHandle fileHandle = Gdx.files.internal("data/star.png");
			iconStar = new Texture(fileHandle, Pixmap.Format.RGBA8888, true);
			iconStar.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
			if(iconStar != null) {
				// Mirrors the sheet's filter choice. updateTextureFilter() does not touch
				// iconStar, so a later change to the setting leaves the star as set here.
				if(GameSettings.useTextureFilter)
					iconStar.setFilter(TextureFilter.Nearest, TextureFilter.Linear);
				else
					iconStar.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
			}
		}
	}
	
	// 128x128 grid cell, 1-based
	private static TextureRegion get(int x, int y) {
		// For get(7,6), the region is x 768, y 640, 128x128.
		return new TextureRegion(texture, ((x-1) * 128), ((y-1) * 128), 128, 128);
	}
	
	// 64x64 grid cell, 1-based
	private static TextureRegion get64(int x, int y) {
		// For get64(3,14), the region is x 128, y 832, 64x64.
		return new TextureRegion(texture, ((x-1) * 64), ((y-1) * 64), 64, 64);
	}
	
	/**
	 * Frees the sheet, which the regions from create() and getTextFieldStyle() still reference;
	 * iconStar is left loaded.
	 */
	public static void dispose() {
		if(null != texture) {
			texture.dispose();
			texture = null;
		}
	}
	
	/**
	 * With filtering on, only magnification is linear and minification stays nearest, unlike
	 * EntityAssets and FontAssets, which use linear for both.
	 */
	public static void updateTextureFilter() {
		if(texture != null) {
			if(GameSettings.useTextureFilter)
				texture.setFilter(TextureFilter.Nearest, TextureFilter.Linear);
			else
				texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
	}
	
}
