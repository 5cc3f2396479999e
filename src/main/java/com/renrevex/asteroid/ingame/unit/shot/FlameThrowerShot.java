package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * The drone flame, from the turret: a turret's dronePos stays on the unit, so SuperDroneShot
 * starts the flame 0.7 ahead of the turret toward its target. In its one second the flame, 0.5
 * wide around its centre, then crosses the rest of the turret's range.
 */
public class FlameThrowerShot extends SuperDroneShot {
	@Override
	public void initShot(Shot shot) {
		super.initShot(shot);
		float reach = source.def.range - 1.2f;
		shot.body.setLinearVelocity(shot.direction.x * reach, shot.direction.y * reach);
	}
}
