package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A slow homing bomb whose blast hurts and sets alight every enemy within 2.
 */
public class BombShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		// The damage comes from the blast only, so the enemy touched is not hit twice.
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_BOMB, DamageType.NONE);
		shot.additive = false;
		shot.data = source.target;
		Sounds.play(Sounds.SHOT_BOMB);
	}
	
	@Override
	protected void burst(Shot shot) {
		EnemyManager.damage(shot.pos, DamageType.BOMB, shot.damage, 2f);
		ParticleManager.emit(shot.pos.x, shot.pos.y, 0.5f, ParticleManager.SHOCKWAVE);
		ParticleManager.emit(shot.pos.x, shot.pos.y, 1f, ParticleManager.EXPLOSION);
		Sounds.playLoud(Sounds.EXPLODE_ROCKET);
		super.burst(shot);
	}
}
