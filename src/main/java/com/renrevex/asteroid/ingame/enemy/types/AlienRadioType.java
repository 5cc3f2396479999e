package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Alien chain whose touch irradiates units, which lose 10 life a second for damage seconds.
 */
public class AlienRadioType extends AlienImpactType {
	public AlienRadioType(int id, int formation) {
		super(id, formation, 16);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		unit.hit(DamageType.RADIOACTIVE, enemy.damage);
	}
}
