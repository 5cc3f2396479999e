/*
 * Builds the Saturn level, with difficulty 3.5 to 4.5, and passes Level an UnlockLevelAction
 * naming NEPTUNE. The constructor places the icon and gives all ten battles the same range. It
 * then scripts battles 0–3 in one loop, battles 4–8 in a second loop with larger counts, and
 * battle 9 by hand, each as a chain of begin, bonus, rain, wait, spawn, wave and end calls.
 */
package com.renrevex.asteroid.ingame.level.types;

import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.UnlockLevelAction;
import com.renrevex.translation.Translate;

public class LevelSaturn extends Level {

	public LevelSaturn() {
		super(Level.SATURN, Translate.fromTag("level_saturn"), Background.SATURN, new UnlockLevelAction(Level.NEPTUNE), 10);

		iconX= 130;
		iconY= 750;
		iconSize= 1.0f;


		for (int i= 0; i < 10; i++) {
			battles[i].dificultyStart= 3.5f;
			battles[i].dificultyEnd= 4.5f;
		}

		for (int i= 0; i < 4; i++) {
			battles[i].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i].bonus(8, 1, Bonus.TYPE_COMMON);
			battles[i].rain(i+15, 9, 10); // Meteorsválidos
			battles[i].wait(1f, 3, 1);
			// In battles 0–3, a spawn over values 15 and 16 and then one over 17 alone sit between
			// the wait and the wave.
			battles[i].spawn(4, 2, 15, 16); // Meteors ************
			battles[i].spawn(1f, 1, 17); // Meteors ************
			battles[i].wave(0.6f, i + 40, this.battle.types(10 - i, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS)); // ONDA a l'ample
			battles[i].bonus(4, 1, Bonus.TYPE_RARE);
			battles[i].spawn(2, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i].wait(1f, 2, 1);
			battles[i].spawn(1.5f, 7, EnemyManager.GROUP_SMALL_ASTEROIDS); // Meteors ************
			// i < 3 gives 7 to battles 0–2 and 8 to battle 3.
			battles[i].end(true, 1, 1, i < 3 ? 7 : 8);
		}

		for (int i= 0; i < 5; i++) {
			battles[i + 4].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].bonus(10, 1, Bonus.TYPE_COMMON);
			battles[i + 4].rain(i+20, 9, 10); // Meteorsválidos
			// In battles 4–8 this spawn comes before the wait, and its list grows to 15, 16 and
			// 17, with 18 spawned alone after the wait.
			battles[i + 4].spawn(5, 2, 15, 16, 17); // Meteors ************
			battles[i + 4].wait(1f, 3, 1);
			battles[i + 4].spawn(1f, 1, 18); // Meteors ************
			battles[i + 4].bonus(10, 2, Bonus.TYPE_RARE);
			// The wave count i + 50 runs from 50 to 54, while types gets 8 - i, which runs from 8
			// down to 4.
			battles[i + 4].wave(0.6f, i + 50, this.battle.types(8 - i, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS)); // ONDA a l'ample
			battles[i + 4].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].wait(1f, 2, 1);
			battles[i + 4].spawn(1.5f, 28, 9, 10, 12, 11, 6); // Meteors ************
			// i % 3 == 2 holds only at i = 2, so battle 6 ends with 7 and the rest of battles 4–8
			// end with 8.
			battles[i + 4].end(true, 1, 1, i % 3 == 2 ? 7 : 8);
		}

		battles[9].begin(-1, 0.5f, 5, EnemyManager.GROUP_ASTEROIDS);
		battles[9].bonus(10, 1, Bonus.TYPE_COMMON);
		battles[9].rain(10, 9, 10); // Meteorsválidos
		battles[9].wait(1f, 3, 1);
		// Battle 9 folds values 15 to 18 into a single spawn and has no single-value spawn after
		// it.
		battles[9].spawn(2f, 3, 15, 16, 17, 18); // Meteors ************
		battles[9].bonus(10, 2, Bonus.TYPE_RARE);
		battles[9].wave(1f, 10, this.battle.types(5, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS)); // ONDA a l'ample
		battles[9].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
		battles[9].wait(1f, 2, 1);
		battles[9].spawn(1.5f, 30, 9, 10, 12, 11); // Meteors ************
		battles[9].end(true, 1, 1, 8);
	}

}
