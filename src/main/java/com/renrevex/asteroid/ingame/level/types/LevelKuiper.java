/*
 * Builds the Kuiper level, the last of the campaign, whose end action is CampaignCompleteAction
 * instead of an unlock. Each of its ten battles gets a difficulty range of 5 to 7, and its icon
 * sits at 0, 1200 at scale 1. Battles 1 to 4 and 5 to 8 come from two loops, battle 9 is scripted
 * alone, and battle 10 has only a begin call and an end call.
 */
package com.renrevex.asteroid.ingame.level.types;

import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.CampaignCompleteAction;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.translation.Translate;

public class LevelKuiper extends Level {

	public LevelKuiper() {
		super(Level.KUIPER, Translate.fromTag("level_kuiper"), Background.KUIPER, new CampaignCompleteAction(), 10);

		iconX = 0;
		iconY = 1200;
		iconSize = 1;

		for (int i = 0; i < 10; i++) {
			battles[i].dificultyStart = 5f;
			battles[i].dificultyEnd = 7f;
		}

		// The end value is 7 for battles 1 to 3 and 8 for battle 4.
		for (int i = 0; i < 4; i++) {
			battles[i].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i].bonus(8, 1, Bonus.TYPE_COMMON);
			battles[i].rain(15 + i, 9, 10);
			battles[i].wait(1, 3, 1);
			battles[i].spawn(5, 6, 15, 16, 17, 18, 19, 20);
			battles[i].spawn(1, 1, 21);
			battles[i].wave(0.7f, 25 + i, EnemyManager.GROUP_ALL_ASTEROIDS);
			battles[i].bonus(4, 1, Bonus.TYPE_RARE);
			battles[i].spawn(2, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i].wait(1, 2, 1);
			battles[i].spawn(1.5f, 7, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battles[i].end(true, 1, 1, (i < 3) ? 7 : 8);
		}

		for (int i = 0; i < 4; i++) {
			battles[i + 4].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ALL_ASTEROIDS);
			battles[i + 4].bonus(10, 1, Bonus.TYPE_COMMON);
			battles[i + 4].rain(15 + i, 9, 10);
			battles[i + 4].wait(1, 3, 1);
			battles[i + 4].bonus(10, 2, Bonus.TYPE_RARE);
			battles[i + 4].wave(0.75f, 30 + i, EnemyManager.GROUP_ALL);
			battles[i + 4].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].spawn(1.5f, 7, EnemyManager.GROUP_SMALL_ASTEROIDS);
			battles[i + 4].wait(1, 2, 1);
			battles[i + 4].spawn(1.5f, 28, 9, 10, 12, 11, 6);
			// (i % 3) == 1 holds only for i = 1, so battle 6 gets 7 and battles 5, 7 and 8 get 8.
			battles[i + 4].end(true, 1, 1, ((i % 3) == 1) ? 7 : 8);
		}

		battles[8].begin(-1, 0.5f, 5, EnemyManager.GROUP_ASTEROIDS);
		// The extra bonus is added only when scoreDisplay is on.
		if (GameSettings.scoreDisplay) {
			battles[8].bonus(10, 3, 0);
		}
		battles[8].bonus(10, 2, 1);
		battles[8].rain(10, EnemyManager.GROUP_SMALL_ASTEROIDS);
		battles[8].wait(1, 3, 1);
		battles[8].spawn(5, 4, EnemyManager.GROUP_ALIENS);

		battles[8].bonus(10, 2, Bonus.TYPE_RARE);
		battles[8].wave(1, 10, battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
		battles[8].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
		battles[8].spawn(1.5f, 7, EnemyManager.GROUP_SMALL_ASTEROIDS);
		battles[8].wait(1, 2, 1);
		battles[8].spawn(1.5f, 30, 9, 10, 12, 11);
		battles[8].end(true, 1, 1, 8);

		// Battle 10 has no steps between begin and end, and its end call is the only one here that
		// passes 8f as the first argument and 24 as the last.
		battles[9].begin(-1, 2f, 5, EnemyManager.GROUP_ALIENS);
		battles[9].end(8f, true, 1, 1, 24);

	}

}
