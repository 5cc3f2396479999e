package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A big ice bolt that bursts at its target into a storm freezing every enemy within 2.5.
 */
public class BlizzardShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		// The freeze comes from the burst only, so the enemy touched is not frozen twice.
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_ICE, DamageType.NONE);
		shot.scale.set(1.5f, 1.5f);
		fuse(shot);
		Sounds.play(Sounds.SHOT_FREEZE);
	}
	
	@Override
	protected void burst(Shot shot) {
		// Damage is a percent of speed lost, and above 100 it would turn enemies around; upgrades
		// (80, 120, 180) are held at 90.
		EnemyManager.damage(shot.pos, DamageType.FREEZE, Math.min(shot.damage, 90f), 2.5f);
		ParticleManager.emit(shot.pos.x, shot.pos.y, 5f, ParticleManager.ICE);
		super.burst(shot);
	}
}
