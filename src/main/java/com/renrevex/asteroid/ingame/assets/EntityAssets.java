/*
 * Loads one sprite sheet once and cuts it into static texture regions for units, upgrade markers,
 * tap corners, enemies and shots, which other code reads by field or by array index. create() does
 * nothing while the texture is held, so calling it again is harmless. dispose() frees the texture
 * and clears the reference, so a later create() reloads the sheet and rebuilds every region.
 * updateTextureFilter() reapplies the filter chosen by GameSettings.useTextureFilter and can be
 * called after that setting changes.
 */
package com.renrevex.asteroid.ingame.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.GameSettings;

public class EntityAssets {
	
	/**
	 * Every region below points at this one texture, and a non-null value means the regions are
	 * built. After dispose() they must not be drawn until create() runs again.
	 */
	private static Texture texture;
	
	public static TextureRegion unitWeaponBase;
	public static TextureRegion unitAttackDroneBase;
	public static TextureRegion unitRepairDroneBase;
	public static TextureRegion unitSuperDroneBase;
	
	/**
	 * Slots 1–10 and 15–29 are filled; slot 0, slots 11–14 and slots 30–49 stay null.
	 */
	public static TextureRegion[] units;			// 50 slots, 128x128 cells
	/**
	 * Four 32x32 markers from the lower-right quarter of grid cell (5,8), which is pixels x
	 * 576–639, y 960–1023. Index 0 is top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
	 */
	public static TextureRegion[] unitUpgradeLevels;
	public static TextureRegion unitSlot;
	
	public static TextureRegion unitTapTopLeft;
	public static TextureRegion unitTapTopRight;
	public static TextureRegion unitTapBottomLeft;
	public static TextureRegion unitTapBottomRight;
	public static TextureRegion unitSelection;
	
	/**
	 * Slots 0–21 are filled and 22–49 are null. Slots 4 and 18 are the 256x256 ones.
	 */
	public static TextureRegion[] enemies;			// 50 slots, 128x128 cells (two of them 256x256)
	
	/**
	 * Ten hand-placed rectangles, indexes 0–9, all within the 128-pixel block at x 512, y 896.
	 * Unlike get(), they have no one-pixel inset.
	 */
	public static TextureRegion[] shots;			// 16x32 to 32x64 pixels

	
	public static void create() {
		// The guard makes create() idempotent until dispose() clears the texture.
		if(texture == null) {
			FileHandle fileHandle = Gdx.files.internal("data/entities.png");
			// false means no mipmaps are generated for this sheet.
			texture = new Texture(fileHandle, false);
			// Applied straight after loading, so the sheet matches the current setting before
			// anything draws with it.
			updateTextureFilter();

			units = new TextureRegion[50];
			units[1] = get(1,4);
			units[2] = get(1,1);
			units[3] = get(1,2);
			units[4] = get(1,3);
			
			units[5] = get(2,2);
			units[6] = get(3,3);
			units[7] = get(2, 3);
			
			// pad() trims one more pixel from every side of the already inset cell. For get(3,2),
			// the region moves from x 257, y 129 at 127x127 to x 258, y 130 at 125x125.
			units[9] = pad(get(3, 2), 1);
			units[8] = pad(get(4, 2), 1);
			units[10] = pad(get(4, 3), 1);
			
			units[15] = pad(get(5, 1), 1);
			units[16] = get(5, 2);
			units[17] = get(6, 1);
			units[18] = get(6, 2);
			units[19] = get(7, 1);
			units[20] = get(7, 2);
			units[21] = get(8, 1);
			units[22] = get(8, 2);
			
			units[23] = get(5, 4);
			units[24] = get(6, 4);
			
			units[25] = get(5, 3);
			units[26] = get(6, 3);
			units[28] = get(7, 3);
			units[27] = get(8, 3);
			
			units[29] = get(7, 4);
			
			unitUpgradeLevels = new TextureRegion[4];
			unitUpgradeLevels[0] = new TextureRegion(texture, 128*4 + 64, 128*7 + 64, 32, 32);
			unitUpgradeLevels[1] = new TextureRegion(texture, 128*4 + 96, 128*7 + 64, 32, 32);
			unitUpgradeLevels[2] = new TextureRegion(texture, 128*4 + 64, 128*7 + 96, 32, 32);
			unitUpgradeLevels[3] = new TextureRegion(texture, 128*4 + 96, 128*7 + 96, 32, 32);
			
			unitWeaponBase = get(2, 1);
			unitAttackDroneBase = get(3, 1);
			unitRepairDroneBase = get(4, 1);
			unitSuperDroneBase = get(4, 1);
			
			unitSelection = get(5,5);
			unitSlot = get(5,6);
			
			unitTapTopLeft = get(2,4);
			unitTapTopRight = get(3,4);
			unitTapBottomLeft = get(4,4);
			unitTapBottomRight = get(8,4);
			
			enemies = new TextureRegion[50];
			enemies[0] = get(3, 5);
			enemies[1] = get(4, 5);
			enemies[2] = get(3, 6);
			enemies[3] = get(4, 6);
			enemies[5] = get(3, 8);
			enemies[6] = get(4, 8);
			enemies[7] = get(3, 7);
			enemies[8] = get(4, 7);
			// A 256x256 region at pixel (0,512), covering grid cells (1,5) to (2,6), taken without
			// the one-pixel inset that get() applies.
			enemies[4] = new TextureRegion(texture, 0, 512, 256, 256);

			enemies[9] = get(6, 5);
			enemies[10] = get(7, 5);
			enemies[11] = get(8, 5);
			enemies[12] = get(6, 6);
			enemies[13] = get(7, 6);
			enemies[14] = get(8, 6);
			enemies[15] = get(6, 7);
			enemies[16] = get(7, 7);
			enemies[17] = get(8, 7);
			// The same size as slot 4, covering grid cells (1,7) to (2,8).
			enemies[18] = new TextureRegion(texture, 0, 768, 256, 256);

			enemies[19] = get(6, 8);
			enemies[20] = get(7, 8);
			enemies[21] = get(8, 8);
			
			shots = new TextureRegion[10];
			shots[0] = new TextureRegion(texture, 512, 896, 16, 32);
			shots[1] = new TextureRegion(texture, 528, 896, 16, 32);
			shots[2] = new TextureRegion(texture, 512, 928, 16, 32);
			shots[3] = new TextureRegion(texture, 528, 928, 16, 32);
			shots[7] = new TextureRegion(texture, 576, 896, 24, 46);
			shots[8] = new TextureRegion(texture, 608, 896, 32, 46);
			shots[4] = new TextureRegion(texture, 544, 896, 32, 64);
			shots[5] = new TextureRegion(texture, 512, 960, 32, 64);
			shots[6] = new TextureRegion(texture, 544, 960, 32, 64);
			shots[9] = new TextureRegion(texture, 576, 960, 32, 64);

		}
	}
	
	/**
	 * Frees the GPU texture that every region here still references. Setting it to null lets
	 * create() load it again.
	 */
	public static void dispose() {
		if(null != texture) {
			texture.dispose();
			texture = null;
		}
	}
	
	/**
	 * Does nothing before create(). With filtering on, both minification and magnification are
	 * linear; with filtering off, both are nearest.
	 */
	public static void updateTextureFilter() {
		if(texture != null) {
			if(GameSettings.useTextureFilter)
				texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			else
				texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
	}

	// 128x128 grid cell (1-based), inset by one pixel
	private static TextureRegion get(int x, int y) {
		// For get(2,3), the region is x 129, y 257, 127x127, so it spans pixels 129–255 and
		// 257–383. It drops only the top row and left column of the 128-pixel cell.
		return new TextureRegion(texture, ( (x-1) * 128) + 1, ((y-1) * 128) + 1, 127, 127);
	}
	
	/**
	 * Changes r in place and returns the same object, shrinking each side by thick. The width and
	 * height stay positive only while thick is less than half of them.
	 */
	private static TextureRegion pad(TextureRegion r, int thick) {
		r.setRegionX(r.getRegionX() + thick);
		r.setRegionY(r.getRegionY() + thick);
		r.setRegionWidth(r.getRegionWidth() - thick*2);
		r.setRegionHeight(r.getRegionHeight() - thick*2);
		return r;
	}
	
}
