package com.renrevex.asteroid.ingame.unit.targeting;

import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * The nearest enemy within the unit's range.
 */
public class ClosestTargeting implements Targeting {
	@Override
	public Entity acquireTarget(Unit unit) {
		// Squared distances; an enemy's squared radius is added so big ones are reached at their edge.
		float best = Float.MAX_VALUE;
		float range2 = unit.def.range * unit.def.range;
		Enemy target = null;
		for (int i = 0; i < EnemyManager.enemies.size; i++) {
			Enemy enemy = EnemyManager.enemies.items[i];
			float d2 = enemy.pos.dst2(unit.pos);
			if (enemy.active && d2 < range2 + enemy.radius2 && d2 < best) {
				best = d2;
				target = enemy;
			}
		}
		return target;
	}
}
