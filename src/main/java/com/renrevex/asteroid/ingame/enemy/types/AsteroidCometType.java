package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Fast, light icy comet trailing a tail. Its impact also freezes the unit it hits.
 */
public class AsteroidCometType extends AsteroidNormalType {
	public AsteroidCometType(int id) {
		super(id);
		impulse = 4;
		lifeFactor = 0.8f;
		size = 0.8f;
	}
	protected void customize(Enemy enemy) {
		enemy.assetType = 5;
		enemy.color.set(0.8f, 0.9f, 1, 1);
	}
	public void updateEnemy(Enemy enemy, float dt) {
		super.updateEnemy(enemy, dt);
		// One tail puff every 0.1 s, left behind where the comet was.
		if (enemy.specialParticleTime <= 0) {
			enemy.specialParticleTime = 0.1f;
			ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.COMET_TAIL);
		} else {
			enemy.specialParticleTime -= dt;
		}
	}
	protected void explode(Enemy enemy) {
		super.explode(enemy);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.ICE);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		super.onHitUnit(enemy, unit);
		// frozen for 3 s: half-speed reload, double damage taken
		unit.hit(DamageType.FREEZE, 3);
	}
	@Override
	public void onDamage(Enemy enemy, int type, float effect) {
		// Freezing takes no hold on ice, and fire melts it twice as fast.
		if (type != DamageType.FREEZE) {
			super.onDamage(enemy, type, type == DamageType.FIRE ? effect * 2 : effect);
		}
	}
}
