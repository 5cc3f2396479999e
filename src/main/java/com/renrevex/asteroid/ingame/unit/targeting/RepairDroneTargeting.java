package com.renrevex.asteroid.ingame.unit.targeting;

import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

/**
 * The most damaged unit of the station within the drone's range. Slots, placeholders and
 * orphans are never repaired.
 */
public class RepairDroneTargeting implements Targeting {
	@Override
	public Entity acquireTarget(Unit unit) {
		float range2 = unit.def.range * unit.def.range;
		Unit target = null;
		for (int i = 0; i < unit.station.units.size; i++) {
			Unit other = unit.station.units.items[i];
			if (other.active && !other.orphan && other.def.type > UnitType.TYPE_PLACEHOLDER && other.life < 100
					&& other.pos.dst2(unit.pos) < range2 && (target == null || other.life < target.life)) {
				target = other;
			}
		}
		return target;
	}
}
