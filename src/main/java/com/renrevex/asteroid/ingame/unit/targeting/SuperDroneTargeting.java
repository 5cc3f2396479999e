/*
 * Chooses a super drone's target by trying enemy targeting first and falling back to repair
 * targeting only when no enemy is in range, so attacking takes priority.
 */
package com.renrevex.asteroid.ingame.unit.targeting;

import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.unit.Unit;

public class SuperDroneTargeting implements Targeting {
	private final AttackDroneTargeting attackDroneTargeting;
	private final RepairDroneTargeting repairDroneTargeting;

	public SuperDroneTargeting() {
		this.attackDroneTargeting = new AttackDroneTargeting();
		this.repairDroneTargeting = new RepairDroneTargeting();
	}
	
	@Override
	public Entity acquireTarget(Unit unit) {
		Entity target = attackDroneTargeting.acquireTarget(unit);

		if (target == null) { // Find a repair target.
			target = repairDroneTargeting.acquireTarget(unit);
		}

		return target;
	}
}
