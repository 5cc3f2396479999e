/*
 * Builds the Jupiter level: ten battles with a difficulty range of 2.5 to 3.5, an icon at 50, 500
 * scaled by 1.4, and an end action that unlocks Saturn. Battles 1 to 4 and 5 to 9 share two loop
 * scripts whose counts grow with the index. Battle 10 is written out on its own.
 */
package com.renrevex.asteroid.ingame.level.types;

import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.UnlockLevelAction;
import com.renrevex.translation.Translate;

public class LevelJupiter extends Level {

	public LevelJupiter() {
		super(Level.JUPITER, Translate.fromTag("level_jupiter"), Background.JUPITER, new UnlockLevelAction(Level.SATURN),
				10);

		iconX = 50;
		iconY = 500;
		iconSize = 1.4f;

		for (int i = 0; i < 10; i++) {
			battles[i].dificultyStart = 2.5f;
			battles[i].dificultyEnd = 3.5f;
		}

		// For i = 3 (battle 4) rain gets 18 and wave gets 43, and its end value is 8, while
		// battles 1 to 3 get 7.
		for (int i = 0; i < 4; i++) {
			battles[i].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i].bonus(8, 1, Bonus.TYPE_COMMON);
			battles[i].rain(15 + i, 9, 10);
			battles[i].wait(1, 3, 1);
			battles[i].spawn(1, 1, 15);
			// The types helper is reached through the inherited battle field, not through
			// battles[i].
			battles[i].wave(0.6f, 40 + i, battle.types(10 - i, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battles[i].bonus(4, 1, Bonus.TYPE_RARE);
			battles[i].spawn(2, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i].wait(1, 2, 1);
			battles[i].spawn(1.5f, 12, 9, 10, 12, 11, 14);
			battles[i].end(true, 1, 1, (i < 3) ? 7 : 8);
		}

		for (int i = 0; i < 5; i++) {
			battles[i + 4].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].bonus(10, 1, Bonus.TYPE_COMMON);
			battles[i + 4].rain(20 + i, 9, 10);
			battles[i + 4].spawn(1, 1, 15);
			battles[i + 4].spawn(1, 1, 16);
			battles[i + 4].wait(1, 3, 1);
			battles[i + 4].bonus(10, 2, Bonus.TYPE_RARE);
			battles[i + 4].wave(0.6f, 50 + i, battle.types(7 - i, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
			battles[i + 4].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].wait(1, 2, 1);
			battles[i + 4].spawn(1.5f, 22, 9, 10, 12, 11, 6);
			// Only i = 2, which is battle 7, gets 7 here; the other four battles of this loop get
			// 8.
			battles[i + 4].end(true, 1, 1, ((i % 3) == 2) ? 7 : 8);
		}

		battles[9].begin(-1, 0.5f, 5, EnemyManager.GROUP_ASTEROIDS);
		battles[9].bonus(10, 2, Bonus.TYPE_COMMON);
		battles[9].rain(10, 9, 10);
		battles[9].wait(1, 3, 1);
		battles[9].bonus(10, 2, Bonus.TYPE_RARE);
		battles[9].wave(1, 10, battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS));
		battles[9].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
		battles[9].wait(1, 2, 1);
		battles[9].spawn(1.5f, 25, 9, 10, 12, 11);
		battles[9].end(true, 1, 1, 8);

	}

}
