package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Alien chain whose touch powers units down, for damage seconds.
 */
public class AlienElectricType extends AlienImpactType {
	public AlienElectricType(int id, int formation) {
		super(id, formation, 13);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		unit.hit(DamageType.ELECTRIC, enemy.damage);
	}
}
