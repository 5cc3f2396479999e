package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Radioactive asteroid with a green glow. Its impact irradiates the unit it hits, which then loses
 * 10 life a second for 4 s.
 */
public class AsteroidRadioType extends AsteroidNormalType {
	public AsteroidRadioType(int id) {
		super(id);
	}
	protected void customize(Enemy enemy) {
		enemy.assetType = 8;
		enemy.color.set(0.6f, 1, 0.6f, 1);
	}
	protected void explode(Enemy enemy) {
		super.explode(enemy);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size * 2, ParticleManager.RADIO_EXPLOSION);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		super.onHitUnit(enemy, unit);
		unit.hit(DamageType.RADIOACTIVE, 4);
	}
}
