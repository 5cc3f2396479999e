/*
 * Builds the Earth level: ten battles scripted through calls on the inherited battles array, each
 * with a difficulty range of 0.8 to 1.5, and an end action that unlocks the Moon. The first three
 * battles are written out one by one. The later ones come from loops, where the loop index raises
 * the counts from one battle to the next.
 */
package com.renrevex.asteroid.ingame.level.types;

import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.UnlockLevelAction;
import com.renrevex.translation.Translate;

public class LevelEarth extends Level {

	public LevelEarth() {
		super(Level.EARTH, Translate.fromTag("level_earth"), Background.EARTH, new UnlockLevelAction(Level.MOON),
				10);

		for (int i = 0; i < 10; i++) {
			battles[i].dificultyStart = 0.8f;
			battles[i].dificultyEnd = 1.5f;
		}

		// Battle 1
		battles[0].begin(GameSettings.tipsEnabled ? 1 : -1, 1, 2, 0);
		battles[0].rain(6, 9);
		battles[0].wait(0.6f, 2, 0);
		battles[0].spawn(1, 1, 0);
		battles[0].rain(2, 9);
		battles[0].end(1, true, 0.1f, 2, 0);

		// Battle 2
		battles[1].begin(-1, 0.1f, 1, 1);
		// This bonus is added only when scoreDisplay is on, so battle 2's list of steps differs
		// between settings.
		if (GameSettings.scoreDisplay) {
			battles[1].bonus(2, 2, 0);
		}
		battles[1].wait(0.6f, 6, 0, 9);
		battles[1].spawn(0.6f, 2, 0);
		battles[1].wait(0.6f, 4, 0);
		battles[1].spawn(1, 2, 1);
		battles[1].rain(8, 9);
		battles[1].end(1, true, 0.6f, 2, EnemyManager.GROUP_ASTEROIDS);

		// Battle 3
		battles[2].begin(-1, 0.6f, 12, 0);
		battles[2].bonus(2, 3, Bonus.TYPE_COMMON);
		battles[2].wait(0.6f, 2, 1);
		battles[2].rain(8, 9);
		battles[2].spawn(3, 4, EnemyManager.GROUP_ASTEROIDS);
		battles[2].wait(0.6f, 2, 1);
		battles[2].end(1, true, 1, 2, EnemyManager.GROUP_ASTEROIDS);

		// Battles 4-5
		for (int i = 0; i < 2; i++) {
			battles[i + 3].begin(-1, 0.6f, i + 2, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 3].bonus(2, 3, Bonus.TYPE_COMMON);
			battles[i + 3].rain(15 + i, 9);
			battles[i + 3].spawn(0.6f, 10 + i, battles[i + 3].types(6 - i, EnemyManager.GROUP_ASTEROIDS));
			battles[i + 3].wait(0.6f, 2, 1);
			battles[i + 3].spawn(3, 4, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 3].spawn(2, 10, 9);
			battles[i + 3].end(1, true, 0.3f, 3, 13);
		}

		// Battles 6-8
		for (int i = 0; i < 3; i++) {
			battles[i + 5].begin(-1, 0.6f, i + 5, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 5].bonus(2, 3, Bonus.TYPE_COMMON);
			battles[i + 5].rain(20 + i, 9);
			battles[i + 5].spawn(0.6f, 40 + i, battles[i + 6].types(6 - i, EnemyManager.GROUP_ASTEROIDS, 13, 3));
			battles[i + 5].spawn(1, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 5].wait(0.6f, 2, 1);
			battles[i + 5].spawn(1, 16, 9);
			battles[i + 5].end(1, true, 1, 1, (i == 2) ? 8 : 7);
		}

		// Battles 9-10
		for (int i = 0; i < 2; i++) {
			battles[i + 8].begin(-1, 0.6f, 20, battles[9].types(5, EnemyManager.GROUP_ASTEROIDS, 5, 3));
			battles[i + 8].bonus(2, 4, Bonus.TYPE_COMMON);
			battles[i + 8].rain(20, 9);
			battles[i + 8].spawn(1, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 8].wait(0.6f, 2, 1);
			battles[i + 8].spawn(1, 18, 9);
			battles[i + 8].end(1, true, 1, 1, 8);
		}

	}

}
