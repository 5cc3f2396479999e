/*
 * Builds the Moon level, which has the lowest difficulty range of these four (1.5 to 2.0), and
 * passes Level an UnlockLevelAction naming MARS. The constructor scripts ten battles: battles 0–3
 * and 4–8 come from two loops whose counts grow with i, and battle 9 is written out alone.
 */
package com.renrevex.asteroid.ingame.level.types;

import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.level.UnlockLevelAction;
import com.renrevex.translation.Translate;

public class LevelMoon extends Level {
	
	public LevelMoon() {
		super(Level.MOON, Translate.fromTag("level_moon"), Background.MOON, new UnlockLevelAction(Level.MARS), 10);

		iconX= 100;
		iconY= 150;
		iconSize= 0.6f;


		for (int i= 0; i < 10; i++) {
			battles[i].dificultyStart= 1.5f;
			battles[i].dificultyEnd= 2.0f;
		}

		for (int i= 0; i < 4; i++) {
			battles[i].begin(-1, 0.8f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i].bonus(4, 2, Bonus.TYPE_COMMON);
			battles[i].rain(i+8, 9); // meteros
			battles[i].wait(0.8f, 3, 1);
			// types gets 13 - i, which runs from 13 down to 10, while the wave count i + 10 runs
			// from 10 to 13.
			battles[i].wave(0.8f, i + 10, this.battle.types(13 - i, EnemyManager.GROUP_ASTEROIDS, 5, 3, 2)); // ONDA a l'ample
			// The bonus kind here is the literal 2 rather than a Bonus constant, as it also is
			// twice in battle 9.
			battles[i].bonus(4, 1, 2);
			battles[i].spawn(2, 4, EnemyManager.GROUP_ASTEROIDS);
			battles[i].wait(0.8f, 2, 1);
			battles[i].spawn(1.5f, 6, 9, 10); // Meteors ************
			battles[i].end(true, 1, 1, (i < 3 ? 7 : 8));
		}

		for (int i= 0; i < 5; i++) {
			battles[i + 4].begin(-1, 0.8f, i + 1, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].bonus(6, 1, Bonus.TYPE_COMMON);
			battles[i + 4].rain(i+10, 9, 10); // meteros
			battles[i + 4].bonus(10, 2, Bonus.TYPE_RARE);
			battles[i + 4].wait(0.8f, 3, 1);
			battles[i + 4].wave(0.8f, i + 20, this.battle.types(10 - i, EnemyManager.GROUP_ASTEROIDS, 5, 3, 2, 4)); // ONDA a l'ample
			battles[i + 4].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
			battles[i + 4].wait(0.8f, 2, 1);
			battles[i + 4].spawn(1.5f, 12, 9, 10, 12, 14); // Meteors ************
			// i % 4 == 3 holds only at i = 3, so battle 7 ends with 7 and the other four battles
			// end with 8.
			battles[i + 4].end(true, 1, 1, i % 4 == 3 ? 7 : 8 );
		}

		// Unlike every other battle, battle 9 opens with a types(...) result instead of a plain
		// enemy group and calls bonus three times.
		battles[9].begin(-1, 0.8f, 20, this.battle.types(5, EnemyManager.GROUP_ASTEROIDS, 5, 3)); // ONDA a l'ample
		battles[9].bonus(3, 1, Bonus.TYPE_COMMON);
		battles[9].bonus(2, 1, 3);
		battles[9].wait(0.8f, 3, 1);
		battles[9].rain(20, 9, 10, 6); // meteros
		battles[9].bonus(2, 1, 2);
		battles[9].spawn(3, 6, EnemyManager.GROUP_ASTEROIDS);
		battles[9].wait(0.8f, 2, 1);
		battles[9].spawn(1.5f, 18, 9, 10, 12, 14); // Meteorsválidos
		battles[9].end(true, 1, 1, 8);
	}

}
