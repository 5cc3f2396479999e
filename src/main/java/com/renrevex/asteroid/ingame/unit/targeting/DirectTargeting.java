package com.renrevex.asteroid.ingame.unit.targeting;

import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * The enemy the player tapped (Station.target), while it is alive and within the unit's range.
 */
public class DirectTargeting implements Targeting {
	@Override
	public Entity acquireTarget(Unit unit) {
		Enemy enemy = unit.station.target;
		if (enemy != null && enemy.active && enemy.life > 0 && enemy.pos.dst2(unit.pos) < unit.def.range * unit.def.range + enemy.radius2) {
			return enemy;
		}
		return null;
	}
}
