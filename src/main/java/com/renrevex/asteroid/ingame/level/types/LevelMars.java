/*
 * Builds the Mars level by scripting its battles in the constructor. It passes Level an id, a
 * translated name, a background, an UnlockLevelAction naming JUPITER and a count of 10, then
 * places the icon and gives every battle one difficulty range. It then chains step calls on each
 * battle: indices 0–3 come from one loop, 4–8 from a second loop with larger values, and battle 9
 * is written out alone, so indices 0 through 9 are each filled once.
 */
package com.renrevex.asteroid.ingame.level.types;

import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.UnlockLevelAction;
import com.renrevex.translation.Translate;

public class LevelMars extends Level {

	public LevelMars() {
		super(Level.MARS, Translate.fromTag("level_mars"), Background.MARS, new UnlockLevelAction(Level.JUPITER), 10);

		iconX= -90;
		iconY= 280;
		iconSize= 1.0f;

		// All ten battles share the 2.0 to 2.5 range, so only the steps below set them apart.
		for (int i= 0; i < 10; i++) {
			battles[i].dificultyStart= 2.0f;
			battles[i].dificultyEnd= 2.5f;
		}

		for (int i= 0; i < 4; i++) {
			battles[i].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i].bonus(8, 1, Bonus.TYPE_COMMON);
			battles[i].rain(i + 15, 9, 10); // meteros
			battles[i].wait(0.8f, 3, 1);
			// types gets 10 - i, which falls 10, 9, 8, 7 over battles 0 to 3, while the wave count
			// i + 40 climbs from 40 to 43.
			battles[i].wave(0.5f, i + 40, this.battle.types(10 - i, EnemyManager.GROUP_ASTEROIDS, 5, 3, 2, 4)); // ONDA a l'ample
			battles[i].bonus(4, 1, Bonus.TYPE_RARE);
			battles[i].spawn(2, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i].wait(0.8f, 2, 1);
			battles[i].spawn(1.5f, 7, 9, 10); // Meteors************
			// i < 3 gives 7 to battles 0, 1 and 2 and 8 to battle 3.
			battles[i].end(true, 1, 1, i < 3 ? 7 : 8);
		}

		for (int i= 0; i < 5; i++) {
			battles[i + 4].begin(-1, 0.5f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].bonus(10, 2, Bonus.TYPE_COMMON);
			battles[i + 4].rain(i + 20, 9, 10); // meteros
			battles[i + 4].bonus(10, 2, Bonus.TYPE_RARE);
			battles[i + 4].wait(0.8f, 3, 1);
			battles[i + 4].wave(0.5f, i + 60, this.battle.types(8 - i, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS)); // ONDA a l'ample
			// Only battle 4 (i == 0) gets this extra wave.
			if (i == 0) {
				battles[i + 4].wave(0.1f, 1,15);
			}
			battles[i + 4].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].wait(0.8f, 2, 1);
			battles[i + 4].spawn(1.5f, 18, 9, 10, 12, 11, 6); // Meteors ************
			// i % 3 == 2 holds only at i = 2, so battle 6 ends with 7 and battles 4, 5, 7 and 8
			// end with 8.
			battles[i + 4].end(true, 1, 1, i % 3 == 2 ? 7 : 8);
		}

		battles[9].begin(-1, 0.5f, 5, EnemyManager.GROUP_ASTEROIDS);
		battles[9].bonus(10, 1, Bonus.TYPE_COMMON);
		battles[9].rain(10, 9, 10); // meteros
		battles[9].wait(0.8f, 3, 1);
		battles[9].bonus(10, 2, Bonus.TYPE_RARE);
		battles[9].spawn(3, 6, 13); // Meteors ***
		battles[9].wave(0.5f, 10, this.battle.types(1, EnemyManager.GROUP_ASTEROIDS, EnemyManager.GROUP_SPECIAL_ASTEROIDS)); // ONDA a l'ample
		battles[9].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS); // Meteors ***
		battles[9].wait(0.8f, 2, 1);
		battles[9].spawn(1.5f, 24, 9, 10, 12, 11); // Meteors ************
		battles[9].end(true, 1, 1, 8);
	}

}
