package com.renrevex.asteroid.ingame.enemy.types;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * A link of a boss tentacle or of its tongue. AlienBossType builds the chains, one link per entry
 * of assetTypes (the link's sprite). Tentacles sway; the tongue reaches for the unit the boss
 * hunts. Links give no reward and die with the link they hang from.
 */
public class AlienBossTentacle extends AlienType {
	public boolean tongue;
	public int[] assetTypes = {19, 20, 20, 21};

	public AlienBossTentacle(int id) {
		super(id);
		size = 0.8f;
		lifeFactor = 5;
	}
	protected void customize(Enemy enemy) {
		enemy.collect = false;
	}
	protected void explode(Enemy enemy) {
		explosionEffect(enemy);
	}
	@Override
	public void updateEnemy(Enemy enemy, float dt) {
		if (!enemy.parent.active || enemy.parent.life <= 0) {
			enemy.life = 0;
		}
		if (enemy.life <= 0) {
			enemy.free();
			return;
		}
		float force = impulse * enemy.levelFactor;
		Entity target = enemy.master.target;
		if (tongue && target != null) {
			v.set(target.pos).sub(enemy.pos).nor().scl(force);
		} else {
			v.set(MathUtils.sin(enemy.pulseTime * 2) * force, 0);
		}
		enemy.body.applyForce(v, enemy.pos, false);
		enemy.angle = enemy.body.getAngle() * MathUtils.radiansToDegrees;
		enemy.pulseTime += dt;
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		unit.hit(DamageType.IMPACT, enemy.damage);
	}
	@Override
	public void onDamage(Enemy enemy, int damageType, float damage) {
		// A shrunk link would also shrink its master, the boss.
		if (damageType != DamageType.SHRINK) {
			super.onDamage(enemy, damageType, damage);
		}
	}
}
