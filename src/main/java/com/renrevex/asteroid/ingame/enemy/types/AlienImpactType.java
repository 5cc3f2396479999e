package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Alien chain whose head and links ram the units they touch. Also the base of the other alien
 * chains: each kind has three sprites in a row, the head and then the two link frames.
 */
public class AlienImpactType extends AlienType {
	public AlienImpactType(int id, int formation) {
		this(id, formation, 10);
	}
	AlienImpactType(int id, int formation, int frame) {
		super(id);
		this.formation = formation;
		frame1 = frame;
		frame2 = frame + 1;
		cash = 100;
		points = 50;
	}
	protected void customize(Enemy enemy) {
		enemy.assetType = frame1 - 1;
	}
	@Override
	public void spawnEnemy(Enemy enemy) {
		super.spawnEnemy(enemy);
		// Links are spawned with a parent, so only the head keeps the head sprite.
		if (!enemy.head) {
			enemy.assetType = frame1;
		}
	}
	protected void explode(Enemy enemy) {
		explosionEffect(enemy);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		unit.hit(DamageType.IMPACT, enemy.damage);
	}
}
