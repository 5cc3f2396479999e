/*
 * Keeps the campaign state in static fields shared across the game: the seven levels, the current
 * level, the pause flag and the difficulty. init must run before the other methods, because they
 * all read levels or level. The show methods set paused and then fade to a screen, so wave updates
 * stop until the flag is cleared. onSaveGame and onRecoverGame copy data between the current level
 * and its entry in levels, matched by id.
 */
package com.renrevex.asteroid.ingame.level;

import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.level.types.LevelEarth;
import com.renrevex.asteroid.ingame.level.types.LevelJupiter;
import com.renrevex.asteroid.ingame.level.types.LevelKuiper;
import com.renrevex.asteroid.ingame.level.types.LevelMars;
import com.renrevex.asteroid.ingame.level.types.LevelMoon;
import com.renrevex.asteroid.ingame.level.types.LevelNeptune;
import com.renrevex.asteroid.ingame.level.types.LevelSaturn;
import com.renrevex.asteroid.ingame.screens.BattleCompleteScreenContent;
import com.renrevex.asteroid.ingame.screens.BattleLostScreenContent;
import com.renrevex.asteroid.ingame.screens.InGameScreen;
import com.renrevex.asteroid.ingame.screens.UnitAvailableScreenContent;
import com.renrevex.asteroid.ingame.screens.WaveScreenContent;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.translation.Translate;
import com.lorrevan.analytics.AnalyticsManager;

public class LevelManager {

	/**
	 * CAMPAIGN_MODE and SURVIVAL_MODE are gameMode values and share numbers with the difficulty
	 * constants (CAMPAIGN_MODE and EASY are both 0), so the field that holds a value decides what
	 * it means.
	 */
	public static final int CAMPAIGN_MODE = 0;

	public static final int HARD = 2;

	public static final int NORMAL = 1;

	public static final int EASY = 0;

	public static final int SURVIVAL_MODE = 1;

	public static final int SURVIVAL = 3;

	public static Level level;

	public static int gameMode;
	public static Level[] levels;

	public static boolean paused;
	public static int dificultyMode = NORMAL;

	public static void init(int aGameMode) {

		gameMode = aGameMode;

		levels = new Level[7];

		levels[0] = new LevelEarth();
		levels[1] = new LevelMoon();
		levels[2] = new LevelMars();
		levels[3] = new LevelJupiter();
		levels[4] = new LevelSaturn();
		levels[5] = new LevelNeptune();
		levels[6] = new LevelKuiper();

		// The running total gives each level the global index of its first battle: Earth declares
		// 10 battles, so Moon starts at 10.
		int numBattles = 0;
		levels[0].initBattleLevel = numBattles;
		numBattles += levels[0].getNumBattles();

		levels[1].initBattleLevel = numBattles;
		numBattles += levels[1].getNumBattles();

		levels[2].initBattleLevel = numBattles;
		numBattles += levels[2].getNumBattles();

		levels[3].initBattleLevel = numBattles;
		numBattles += levels[3].getNumBattles();

		levels[4].initBattleLevel = numBattles;
		numBattles += levels[4].getNumBattles();

		levels[5].initBattleLevel = numBattles;
		numBattles += levels[5].getNumBattles();

		levels[6].initBattleLevel = numBattles;
		numBattles += levels[6].getNumBattles();

		for (Level level : levels) {
			level.battle.reset();
			level.locked = true;
		}

		// The loop above locks every level, so only Earth is open after init.
		levels[0].locked = false;

		paused = false;

	}

	public static Level getLevel(int rank) {
		return levels[rank];
	}

	/**
	 * Maps the numeric difficulty to its translated label; any value other than EASY or HARD,
	 * SURVIVAL included, gets the normal label.
	 */
	public static String getDificultyMode() {
		String mode;
		switch (dificultyMode) {
		case EASY:
			mode = Translate.fromTag("level_easy");
			break;
		case HARD:
			mode = Translate.fromTag("level_hard");
			break;
		default:
			mode = Translate.fromTag("level_normal");
			break;
		}
		return mode;
	}

	public static int convertDifficultyModeFromString(String diffcultyModeInString) {
		int diffcultyModeInInt;
		if (diffcultyModeInString.equals(Translate.fromTag("level_easy"))) {
			diffcultyModeInInt = EASY;
		} else if (diffcultyModeInString.equals(Translate.fromTag("level_hard"))) {
			diffcultyModeInInt = HARD;
		} else {
			diffcultyModeInInt = NORMAL;
		}
		return diffcultyModeInInt;
	}

	public static void showLevelStatus(final Level level) {
		paused = true;
		GameContext.fadeTo(new InGameScreen(new WaveScreenContent()));
		GameContext.saveGame();
	}

	public static void showUnitAvailable(final UnitType unit) {
		paused = true;
		GameContext.fadeTo(new InGameScreen(new UnitAvailableScreenContent(unit)));
		GameContext.saveGame();
	}

	public static void showBattleComplete(final Level level) {
		paused = true;
		// The shot score is rounded first, so 29.4 counts as 29 and shows the lost screen, while
		// 29.5 rounds to 30 and completes; unlike the other show methods, this one does not save.
		if (Math.round(level.battle.shotScore) < 30) {
			GameContext.fadeTo(new InGameScreen(new BattleLostScreenContent()));
		} else {
			GameContext.fadeTo(new InGameScreen(new BattleCompleteScreenContent(getNewUnit())));
		}
	}

	public static void showLevelEnd(Level level) {
		AnalyticsManager.event("Campaign.levelup", 100, "unlockLevel", level);
		// The level's own end action runs first; finishing Earth then unlocks normal and hard, and
		// a failure there is printed and ignored so the save below still runs.
		level.levelEndAction.onLevelEnd(level);
		if (level.id == Level.EARTH) {
			try {
				GameContext.unlockDifficulty(NORMAL);
				GameContext.unlockDifficulty(HARD);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		GameContext.saveGameWhenLevelComplete();
	}

	/**
	 * Needs level to be set; copies it into the entry with the same id, and onRecoverGame copies
	 * the other way only when level is not null.
	 */
	public static void onSaveGame() {
		for (int i = 0; i < levels.length; i++) {
			if (level.id == levels[i].id) {
				levels[i].storeSerializationData(level);
			}
		}
	}

	public static void onRecoverGame() {
		if (level != null) {
			for (int i = 0; i < levels.length; i++) {
				if (level.id == levels[i].id) {
					level.storeSerializationData(levels[i]);
				}
			}
		}
	}

	/**
	 * Scans categories 2 to 29 and ranks 0 to 7 in order and returns the first unit type whose
	 * minBattleLevel equals the current battle index, or null if none matches; the loop variable
	 * hides the static field, hence the qualified LevelManager.level.
	 */
	public static UnitType getNewUnit() {
		for (int category = 2; category <= 29; category++) {
			for (int level = 0; level < 8; level++) {
				UnitType type = UnitType.get(category, level);
				if (type != null && type.minBattleLevel == LevelManager.level.currBattleLevel) {
					return type;
				}
			}
		}
		return null;
	}

}
