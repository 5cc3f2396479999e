package com.renrevex.asteroid.ingame.badges;

import com.renrevex.translation.Translate;

/**
 * One badge. id is what the save file and the platform know it by; assetId indexes
 * HudAssets.badges. The counters are filled in play and are not saved.
 */
public class Badge {

	public final String id;
	public final String name;
	public final String description;
	public final int assetId;
	public boolean active;
	public boolean justActivated;

	public int count;
	public boolean killedAlien;
	public boolean campaignCompleted;

	public Badge(String id, int assetId) {
		this.id = id;
		this.assetId = assetId;
		name = Translate.fromTag("badge_" + id);
		description = Translate.fromTag("badge_" + id + "_desc");
	}
}
