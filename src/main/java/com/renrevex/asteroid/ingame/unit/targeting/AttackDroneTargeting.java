/*
 * Picks a random attack target for a drone from the active non-boss enemies in range. It gathers
 * them into a shared ten-slot buffer and wakes the drone if it was parked.
 */
package com.renrevex.asteroid.ingame.unit.targeting;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.unit.Unit;

public class AttackDroneTargeting implements Targeting {
	private static Entity[] targets = new Entity[10];
	
	@Override
	public Entity acquireTarget(Unit unit) {
		// Squared distances are compared throughout, so no square root is taken.
		final float range2 = unit.def.range * unit.def.range;
		
		//Target enemies in range
		int index = 0;
		Enemy enemy;
		for (int i=0; i<EnemyManager.enemies.size; i++) {
			enemy = EnemyManager.enemies.items[i];
			if (enemy.active) {
				if (enemy.def.id != EnemyManager.ALIEN_BOSS) {
					float toMe = enemy.pos.dst2(unit.pos);
					// The range is widened by twice the enemy's squared radius; with range 3 and
					// radius2 1 the limit is 11, about 3.32 units.
					if (toMe < (range2 + 2 * enemy.radius2)) {
						if (index < targets.length) {
							targets[index] = enemy;
							index++;
							if (index >= targets.length)
								break; //list is full!
						}
					}
				}
			}
		}
		
		// One of the first index entries is returned at random; MathUtils.random(int) includes its
		// bound, so index-1 keeps stale entries from earlier calls out of reach.
		if (index > 0) {
			//a parked drone gets a small random velocity when it starts moving again
			if (unit.droneParked) {
				unit.droneVel.x = MathUtils.random(-0.5f, 0.5f);
				unit.droneVel.y = MathUtils.random(-0.5f, 0.5f);
			}
			unit.droneParked = false;
			
			//Return random target
			return targets[MathUtils.random(index-1)];
		} else {
			return null;
		}
	}
}
