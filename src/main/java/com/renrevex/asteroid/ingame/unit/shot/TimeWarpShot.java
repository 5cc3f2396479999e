package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * Flies to its target and leaves a field for 2.5 seconds that slows time for every enemy within 2.
 */
public class TimeWarpShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_TIMEWARP, DamageType.NONE);
		fuse(shot);
		Sounds.play(Sounds.SHOT_TIMEWARP);
	}
	
	@Override
	protected void burst(Shot shot) {
		if (settle(shot, 2.5f)) {
			ParticleManager.emit(shot.pos.x, shot.pos.y, 2f, ParticleManager.TIMEWARP);
		} else {
			super.burst(shot);
		}
	}
	
	@Override
	protected void field(Shot shot, float delta) {
		// A time scale below 1: damage 5 gives half speed, 11.25 about a third.
		float scale = 1f / (1f + 0.2f * shot.damage);
		for (int i = 0; i < EnemyManager.enemies.size; i++) {
			Enemy enemy = EnemyManager.enemies.items[i];
			if (enemy.active && !enemy.vortexing && enemy.pos.dst2(shot.pos) < 4f + enemy.radius2) {
				if (enemy.affectingShot != shot) {
					// Each enemy is hit once, so its type decides how it reacts.
					enemy.affectingShot = shot;
					enemy.hit(DamageType.TIMEWARP, scale);
				} else if (enemy.timeWarping) {
					// A warped enemy recovers within 0.5 s, so it is held at the scale while inside.
					enemy.timeWarp(scale);
				}
			}
		}
		if (every(shot, delta, 0.5f)) {
			ParticleManager.emit(shot.pos.x, shot.pos.y, 2f, ParticleManager.TIMEWARP);
		}
	}
}
