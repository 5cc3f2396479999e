package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * Flies to its target and opens a black hole for 3 seconds. Enemies within 2.5 are pulled in and
 * shrink; those still caught when the hole closes are destroyed (Enemy.update).
 */
public class BHGShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_TIMEWARP, DamageType.NONE);
		shot.color.set(0.6f, 0.3f, 1f, 1f);
		shot.applyColor();
		fuse(shot);
		Sounds.play(Sounds.SHOT_VORTEX);
	}
	
	@Override
	protected void burst(Shot shot) {
		if (settle(shot, 3f)) {
			ParticleManager.emit(shot.pos.x, shot.pos.y, 5f, ParticleManager.VORTEX);
		} else {
			super.burst(shot);
		}
	}
	
	@Override
	protected void field(Shot shot, float delta) {
		for (int i = 0; i < EnemyManager.enemies.size; i++) {
			Enemy enemy = EnemyManager.enemies.items[i];
			if (enemy.active && enemy.affectingShot != shot && !enemy.vortexing && enemy.pos.dst2(shot.pos) < 6.25f + enemy.radius2) {
				// Each enemy is hit once; one that can be caught is pulled toward this shot.
				enemy.affectingShot = shot;
				enemy.hit(DamageType.VORTEX, shot.damage);
			}
		}
		if (every(shot, delta, 0.5f)) {
			ParticleManager.emit(shot.pos.x, shot.pos.y, 5f, ParticleManager.VORTEX);
		}
	}
}
