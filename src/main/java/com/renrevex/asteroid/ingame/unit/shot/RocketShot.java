package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A rocket that homes in on its target and explodes on the hit, or at the end of its range.
 */
public class RocketShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_ROCKET, DamageType.IMPACT);
		shot.additive = false;
		shot.data = source.target;
		Sounds.play(Sounds.SHOT_ROCKET);
	}
	
	@Override
	protected void burst(Shot shot) {
		ParticleManager.emit(shot.pos.x, shot.pos.y, 0.75f, ParticleManager.EXPLOSION);
		Sounds.play(Sounds.EXPLODE_ROCKET, 0.5f);
		super.burst(shot);
	}
}
