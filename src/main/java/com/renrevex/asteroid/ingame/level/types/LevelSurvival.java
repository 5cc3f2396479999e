/*
 * Runs the survival mode by repeatedly rebuilding a wave schedule on the shared battle object,
 * choosing its spawn, rain and bonus steps from the player's level in GameStats. update advances
 * battle time each frame and calls createWaves whenever the wave index reaches the wave count or
 * lands on an empty slot. It then copies the current difficulty into the active wave and runs it.
 * When that wave ends while the station is alive, update raises the difficulty and moves to the
 * next wave. reset returns the battle and both difficulty values to their starting values.
 */
package com.renrevex.asteroid.ingame.level.types;

import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.Wave;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.translation.Translate;

import fabrica.utils.Log;

public class LevelSurvival extends Level {
	
	/**
	 * Sentinel for "no schedule built yet", so the first createWaves call is never treated as a
	 * level-up.
	 */
	private static int INVALID_LEVEL = -1;
	/**
	 * Level used by the last createWaves call; the next call compares the new level against it to
	 * detect a level-up.
	 */
	private int currentLevel = INVALID_LEVEL;
	/**
	 * Amount added to dificulty each time a wave ends; createWaves overwrites it for every level
	 * band.
	 */
	private float dificultyIncreaser = 0.01f;
	/**
	 * Public; update copies it into the running wave every frame and raises it whenever a wave
	 * finishes.
	 */
	public float dificulty = 0.75f;

	public LevelSurvival() {
		super(Level.SURVIVAL, Translate.fromTag("level_survival"), Background.SURVIVAL, null, 0);
	}

	/**
	 * Clears the wave index and count and allocates a fresh 200-slot array, then issues a fixed
	 * sequence of battle calls picked by level band, and saves the game if the station is still
	 * alive.
	 */
	private void createWaves() {
		battle.wave = 0;
		battle.waveCount = 0;
		battle.waves = new Wave[200];

		// Default rise per wave; bands from level 80 upward lower it to 0.015 and then 0.01.
		dificultyIncreaser = 0.02f;

		int lvl = GameStats.level.value;
		// Enemy count for bands from level 14 upward, e.g. level 15 gives (15+40)*3 = 165.
		int amount = (lvl+40)*3;
		
		boolean levelingUp = false;
		// On the very first build currentLevel is still -1, so a high starting level is not
		// counted as a level-up; rebuilding at the same level is not counted either.
		if ((lvl > currentLevel) && (currentLevel != INVALID_LEVEL)) {
			levelingUp = true; 
		}
		
		currentLevel = lvl;
		
		// A negative delay is used on certain level-ups
		float delay;
		// Worked cases on a level-up: level 4 gives -1, level 5 gives 0.5, level 6 gives -1, level
		// 7 gives 0.5. Any build without a level-up gets 0.5.
		if (levelingUp == true && ((lvl == 4) || (lvl > 5 && lvl % 2 == 0))) {
			delay = -1f;
		} else {
			delay = 0.5f;
		}
		
		if (Log.verbose) Log.v("New wave: level = " + lvl + ", wave = " + battle.wave + ", waveCount = "+battle.waveCount);

		// Level 1 never meets the negative-delay rule, so tips on passes 0.5 and tips off forces
		// -1.
		if (lvl == 1) {
			if (GameSettings.tipsEnabled) {
				battle.begin(delay, 0.75f, 5, 0);
				battle.end(false, 0.1f, 1, 0);
			} else {
				battle.begin(-1f, 0.75f, 5, 0);
				battle.end(false, 0.1f, 1, 0);
			}

		} else if (lvl == 2) {
			battle.begin(delay, 0.7f, 10, 0);
			battle.end(false, 0.1f, 1, 0);

		} else if (lvl < 4) {
			// Only level 3 reaches this branch, along with any level below 1, giving (3+4)*2 = 14
			// enemies.
			battle.begin(delay, 0.65f, (lvl + 4) * 2, 0);
			battle.rain(20, 9);
			battle.end(false, 0.1f, 1, 0);

		} else if (lvl < 8) {
			battle.bonus(3, 1, Bonus.TYPE_COMMON);
			battle.bonus(6, 1, Bonus.TYPE_RARE);
			// Covers levels 4 to 7 with (lvl+10)*3 enemies, e.g. level 5 gives 45.
			battle.begin(delay, 0.6f, (lvl + 10) * 3, 0, 1);
			battle.rain(2, 2);
			battle.rain(15, 9);
			// Alien spawns are a chance roll per build in the bands up to level 29: 20% here, then
			// 40%, 60%, 20% and 25%. From level 30 on they are always added.
			if (Math.random() < 0.2) {
				battle.spawn(3f, 1, EnemyManager.GROUP_ALIENS);
			}
			battle.rain(5, 13);
			battle.rain(15, 14);
			battle.end(true, 0.1f, 1, 0);

		} else if (lvl < 14) {
			battle.bonus(4, 1, Bonus.TYPE_COMMON);
			battle.bonus(6, 3, Bonus.TYPE_RARE);
			battle.begin(delay, 0.5f, 1, 13);
			battle.rain(15, 9);
			battle.spawn(3f, 5, 9);
			battle.rain(5, 2);

			if (Math.random() < 0.4) {
				battle.spawn(3f, 1, EnemyManager.GROUP_ALIENS);
			}
			battle.rain(12, 14);
			battle.rain(3, 6);
			battle.rain(5, 12);
			battle.rain(8, 13);
			battle.rain(3, 5);
			battle.end(true, 0.1f, 1, 5);
		}

		else if (lvl < 20) {
			battle.bonus(4, 1, Bonus.TYPE_COMMON);
			battle.bonus(6, 4, Bonus.TYPE_RARE);
			battle.begin(delay, 0.5f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, 3));
			battle.rain(amount, 9);
			battle.spawn(3f, 5, EnemyManager.GROUP_ASTEROIDS);
			if (Math.random() < 0.6) {
				battle.spawn(3f, 2, EnemyManager.GROUP_ALIENS);
			}
			battle.rain(8, 6);
			battle.rain(6, 12);
			battle.rain(4, 5);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 7);
		} else if (lvl < 25) {
			battle.bonus(4, 2, Bonus.TYPE_COMMON);
			battle.bonus(12, 5, Bonus.TYPE_RARE);
			battle.begin(delay, 0.5f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, 3, 2));
			battle.rain(amount, 9);
			if (Math.random() < 0.2) {
				battle.spawn(3f, 3, EnemyManager.GROUP_ALIENS);
			}
			battle.rain(6, 5);
			battle.spawn(3f, 5, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.rain(8, 13);
			battle.end(true, 0.1f, 1, 7);
		} else if (lvl < 30) {
			battle.bonus(4, 2, Bonus.TYPE_COMMON);
			battle.bonus(12, 4, Bonus.TYPE_RARE);
			battle.begin(delay, 0.5f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, 3, 2, 4));
			battle.rain(amount, 9, 10);
			battle.bonus(1, 1, 2);
			if (Math.random() < 0.25) {
				battle.spawn(3f, 2, EnemyManager.GROUP_ALIENS);
			}
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.rain(8, 5);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 7);
		} else if (lvl < 35) {
			battle.bonus(4, 2, Bonus.TYPE_COMMON);
			battle.bonus(10, 1, 2);
			battle.bonus(12, 1, Bonus.TYPE_RARE);
			battle.begin(delay, 1f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.rain(amount, 9, 10);
			battle.spawn(3f, 5, EnemyManager.GROUP_ALIENS);
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 7);
		} else if (lvl < 40) {
			battle.bonus(4, 2, Bonus.TYPE_COMMON);
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.begin(delay, 0.5f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.rain(amount, 9, 10, 11);
			battle.wave(1f, 5, EnemyManager.GROUP_SPECIAL_ASTEROIDS);
			battle.spawn(3f, 8, EnemyManager.GROUP_ALIENS);
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 7);
		} else if (lvl < 45) {
			battle.bonus(4, 2, Bonus.TYPE_COMMON);
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.begin(delay, 0.5f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.spawn(1f, 1, 15);
			battle.rain(amount, 9, 10, 11);
			battle.wave(1f, 5, EnemyManager.GROUP_SPECIAL_ASTEROIDS);
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(3f, 10, EnemyManager.GROUP_ALIENS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 7);
		} else if (lvl < 50) {
			battle.bonus(4, 2, Bonus.TYPE_COMMON);
			battle.begin(delay, 0.5f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.spawn(3f, 2, 15, 16);
			battle.rain(amount, 9, 10, 11);
			battle.wave(1f, 5, EnemyManager.GROUP_SPECIAL_ASTEROIDS);
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(3f, 10, EnemyManager.GROUP_ALIENS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 7);
		} else if (lvl < 60) {
			battle.bonus(4, 1, Bonus.TYPE_COMMON);
			battle.begin(delay, 0.5f, amount, battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.spawn(3f, 3, 15, 16, 17);
			battle.rain(amount, 9, 10, 11);
			battle.wave(1f, 5, battle.types(2, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(3f, 10, EnemyManager.GROUP_ALIENS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 8);
		} else if (lvl < 70) {
			dificultyIncreaser = 0.02f;

			battle.bonus(4, 1, Bonus.TYPE_COMMON);
			battle.begin(delay, 0.5f, amount, battle.types(4, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.spawn(3f, 8, 15, 16, 17, 18, 19, 20);
			battle.rain(amount, 9, 10, 11);
			battle.wave(1f, 5, EnemyManager.GROUP_ALL_ASTEROIDS);
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(3f, 10, EnemyManager.GROUP_ALIENS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 8);
		} else if (lvl < 80) {
			dificultyIncreaser = 0.02f;

			battle.bonus(4, 3, Bonus.TYPE_COMMON);
			battle.begin(delay, 0.5f, amount, battle.types(4, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.spawn(3f, 9, EnemyManager.GROUP_ALIENS);
			battle.rain(amount, 9, 10, 11);
			battle.wave(1f, 5, EnemyManager.GROUP_ALL_ASTEROIDS);
			battle.spawn(3f, 10, EnemyManager.GROUP_ALIENS);
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 8);
		} else if (lvl < 90) {
			dificultyIncreaser = 0.015f;

			battle.bonus(4, 3, Bonus.TYPE_COMMON);
			battle.begin(delay, 0.5f, amount, battle.types(3, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.spawn(3f, 15, EnemyManager.GROUP_ALIENS);
			battle.rain(amount, 9, 10, 11);
			battle.wave(1f, 5, EnemyManager.GROUP_ALL_ASTEROIDS);
			battle.spawn(3f, 8, EnemyManager.GROUP_ALIENS);
			battle.spawn(3f, 6, EnemyManager.GROUP_ASTEROIDS);
			battle.spawn(0.8f, 4, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.end(true, 0.1f, 1, 8);
		} else {
			dificultyIncreaser = 0.01f;

			battle.bonus(4, 3, Bonus.TYPE_COMMON);
			battle.begin(delay, 0.3f, amount, EnemyManager.GROUP_ALL);
			battle.bonus(10, 2, Bonus.TYPE_RARE);
			battle.rain(amount, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.spawn(3f, 20, EnemyManager.GROUP_ALIENS);
			battle.spawn(3f, 10, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battle.wave(0.1f, 1, 7);
			battle.end(true, 0.1f, 1, 24);
		}

		// The save is skipped when the schedule is rebuilt while the station is dead.
		if (!GameWorld.station.dead) {
			GameContext.saveGame();
		}
	}

	/**
	 * currentLevel is kept, so the next build compares the level against the one used before the
	 * reset.
	 */
	public void reset() {
		battle.reset();
		dificultyIncreaser = 0.02f;
		dificulty = 0.75f;
	}

	@Override
	public void update(float dt) {
		// Battle time grows by 0.005 per unit of dt and is copied to the background after the wave
		// updates.
		battle.time += 0.005f * dt;

		// Both counters are reset by createWaves, so after a rebuild the index points to slot 0
		// again.
		if (battle.wave >= battle.waveCount) {
			createWaves();
		}

		Wave w = battle.waves[battle.wave];
		// A slot can still be null when the index is below the count, so the schedule is rebuilt
		// once more before it is used.
		if (w == null) {
			createWaves();
			w = battle.waves[battle.wave];
		}
		// Set every frame so that the current difficulty reaches the wave that is running.
		w.dificulty = dificulty;

		w.update(dt);
		background.time = battle.time;

		// Each finished wave adds the rise amount, e.g. 0.75 becomes 0.77 at 0.02. Once the index
		// reaches waveCount, the next update rebuilds the schedule for whatever level is current
		// then.
		if (w.ended && !GameWorld.station.dead) {
			dificulty += dificultyIncreaser;
			battle.wave++;
		}

	}

}
