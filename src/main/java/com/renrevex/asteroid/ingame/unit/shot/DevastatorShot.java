/*
 * Launches a big homing rocket at the unit's target. When it bursts, it adds a large explosion, a
 * shockwave and a loud blast before the base class ends the shot.
 */
package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A big fast homing missile; big and mega asteroids take a tenth of its damage.
 */
public class DevastatorShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_ROCKET_BIG, DamageType.DEVASTATOR);
		shot.additive = false;
		// Storing the target in data makes updateShot steer toward it while the target stays
		// active.
		shot.data = source.target;
		Sounds.playLoud(Sounds.SHOT_ROCKET);
	}
	
	@Override
	protected void burst(Shot shot) {
		ParticleManager.emit(shot.pos.x, shot.pos.y, 1.5f, ParticleManager.EXPLOSION);
		ParticleManager.emit(shot.pos.x, shot.pos.y, 0.4f, ParticleManager.SHOCKWAVE);
		Sounds.playLoud(Sounds.EXPLODE_ROCKET);
		super.burst(shot);
	}
}
