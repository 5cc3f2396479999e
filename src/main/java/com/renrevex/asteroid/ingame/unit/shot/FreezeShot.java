package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * An ice bolt; its damage is the percent of speed its enemy loses.
 */
public class FreezeShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_ICE, DamageType.FREEZE);
		Sounds.play(Sounds.SHOT_FREEZE);
	}
	
	@Override
	protected void burst(Shot shot) {
		ParticleManager.emit(shot.pos.x, shot.pos.y, 0.75f, ParticleManager.ICE);
		super.burst(shot);
	}
}
