package com.renrevex.asteroid.ingame.unit.targeting;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Any enemy within the unit's range, each as likely as the others.
 */
public class RandomTargeting implements Targeting {
	@Override
	public Entity acquireTarget(Unit unit) {
		float range2 = unit.def.range * unit.def.range;
		Enemy target = null;
		int count = 0;
		for (int i = 0; i < EnemyManager.enemies.size; i++) {
			Enemy enemy = EnemyManager.enemies.items[i];
			// The n-th enemy in range replaces the pick with chance 1/n, which leaves each one
			// picked with the same chance.
			if (enemy.active && enemy.pos.dst2(unit.pos) < range2 + enemy.radius2 && MathUtils.random(count++) == 0) {
				target = enemy;
			}
		}
		return target;
	}
}
