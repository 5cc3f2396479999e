package com.renrevex.asteroid.ingame.unit.targeting;

import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * How a unit picks what to act on. Weapons share one instance per strategy, so implementations keep
 * no state per unit.
 */
public interface Targeting {
	/**
	 * Returns the entity the unit should act on now, or null when there is none.
	 */
	public Entity acquireTarget(Unit unit);
}
