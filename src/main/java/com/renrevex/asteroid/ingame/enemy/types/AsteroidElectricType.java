package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Charged asteroid. Its impact powers the unit it hits down for 5 s; electric shots do nothing to
 * it.
 */
public class AsteroidElectricType extends AsteroidNormalType {
	public AsteroidElectricType(int id) {
		super(id);
	}
	protected void customize(Enemy enemy) {
		enemy.assetType = 6;
		// Nothing counts electricTime down, so the enemy crackles for its whole flight.
		enemy.electricTime = 1;
	}
	protected void explode(Enemy enemy) {
		super.explode(enemy);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size * 2, ParticleManager.ELETRIC_EXPLOSION);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		super.onHitUnit(enemy, unit);
		unit.hit(DamageType.ELECTRIC, 5);
		ParticleManager.emit(unit.pos.x, unit.pos.y, 1, ParticleManager.ELETRIC_EXPLOSION);
	}
	@Override
	public void onDamage(Enemy enemy, int type, float effect) {
		if (type != DamageType.ELECTRIC) {
			super.onDamage(enemy, type, effect);
		}
	}
}
