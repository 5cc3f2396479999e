package com.renrevex.asteroid.ingame.badges;

import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.lorrevan.analytics.CrashReportManager;

/**
 * The eight badges, in HudAssets.badges order. Play fills their counters; update() on the result
 * screens turns the earned ones on and saves them with topGunPoints.
 */
public class Badges {

	public static final int ASTEROIDS_TO_BUST = 1000;
	public static final int BONUSES_TO_COLLECT = 10;

	public static Badge[] badges;
	public static int topGunPoints;

	public static Badge asteroidBuster;		// enemies destroyed in one game
	public static Badge bravery;			// a battle past Earth with no shield
	public static Badge collector;			// bonuses collected in one game
	public static Badge closeEncounter;		// an alien destroyed
	public static Badge masterOfTech;		// a weapon upgraded as far as it goes
	public static Badge worldSaviour;		// campaign completed on normal
	public static Badge insanity;			// the campaign played on hard
	public static Badge masterOfUniverse;	// campaign completed on hard

	/**
	 * New inactive badges with cleared counters; topGunPoints is kept.
	 */
	public static void create() {
		badges = new Badge[] {
				asteroidBuster = new Badge("asteroid_buster", 0),
				bravery = new Badge("bravery", 1),
				collector = new Badge("collector", 2),
				closeEncounter = new Badge("close_encounter", 3),
				masterOfTech = new Badge("master_of_tech", 4),
				worldSaviour = new Badge("world_saviour", 5),
				insanity = new Badge("insanity", 6),
				masterOfUniverse = new Badge("master_of_universe", 7) };
	}

	public static void load() {
		try {
			LoadSaveManager.loadBadges();
		} catch (Exception e) {
			CrashReportManager.reportCrash("Exception.Badges.load", e);
			e.printStackTrace();
		}
	}

	/**
	 * Activates every badge whose goal is met, marking it justActivated for this screen only, tells
	 * the platform, then saves the badges.
	 */
	public static void update() {
		boolean campaign = LevelManager.gameMode == LevelManager.CAMPAIGN_MODE;
		boolean[] earned = {
				asteroidBuster.count >= ASTEROIDS_TO_BUST,
				campaign && LevelManager.level.id > 0 && !has(UnitType.TYPE_SHIELD, false),
				collector.count >= BONUSES_TO_COLLECT,
				closeEncounter.killedAlien,
				has(UnitType.TYPE_ATTACK, true),
				worldSaviour.campaignCompleted,
				campaign && LevelManager.dificultyMode == LevelManager.HARD,
				masterOfUniverse.campaignCompleted };
		for (int i = 0; i < badges.length; i++) {
			Badge badge = badges[i];
			badge.justActivated = !badge.active && earned[i];
			if (badge.justActivated) {
				badge.active = true;
				GameContext.EVENT_HANDLER.activateBadge(badge.id);
			}
		}
		try {
			LoadSaveManager.saveBadges();
		} catch (Exception e) {
			CrashReportManager.reportCrash("Exception.Badges.update", e);
			e.printStackTrace();
		}
	}

	/**
	 * True if the station has a unit of the given UnitType type, of its last model if lastModel.
	 */
	private static boolean has(int type, boolean lastModel) {
		for (int i = 0; i < GameWorld.station.units.size; i++) {
			UnitType def = GameWorld.station.units.items[i].def;
			if (def.type == type && (!lastModel || def.upgrade == null)) return true;
		}
		return false;
	}
}
