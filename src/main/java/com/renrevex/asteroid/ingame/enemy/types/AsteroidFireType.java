/*
 * Defines an asteroid that ignites one second into its life. fireTime climbs to 1 during updates;
 * after that the asteroid becomes a sensor, emits fire particles and burns units instead of
 * ramming them. Freezing it pushes fireTime negative and postpones the ignition.
 */
package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

public class AsteroidFireType extends AsteroidType {
	public AsteroidFireType(int id) {
		super(id);
		damage = 5;
		impulse = 0.75f;
		lifeFactor = 7;
	}
	protected void customize(Enemy enemy) {
		enemy.assetType = 3;
		enemy.color.set(0.5f, 0.5f, 0.5f, 1);
	}
	public void updateEnemy(Enemy enemy, float dt) {
		super.updateEnemy(enemy, dt);
		// Fire particles are emitted every 0.25 seconds while fireTime is positive.
		if (enemy.fireTime > 0) {
			if (enemy.specialParticleTime <= 0)
			{
				enemy.specialParticleTime = 0.25f;
				ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size*1.5f, ParticleManager.FIRE);
			} else {
				enemy.specialParticleTime -= dt;
			}
		}
		if (enemy.fireTime < 1) {
			enemy.fireTime += dt;
			// Clamping at 1 makes the sensor switch happen only once.
			if (enemy.fireTime > 1) {
				enemy.fixture.setSensor(true);
				enemy.fireTime = 1;
			}
		}
	}
	protected void explode(Enemy enemy) {
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.EXPLOSION);
		explosionEffect(enemy);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		// Against a unit whose definition has no impact damage type, the asteroid loses a quarter
		// of its life and stops counting as a kill.
		if (unit.def.impactDamageType == DamageType.NONE) {
			enemy.collect = false;
			enemy.life *= 0.75f;
		}
		// A burning asteroid passes through and deals fire damage; before ignition it deals impact
		// damage and is destroyed.
		if (enemy.fireTime >= 1) {
			unit.hit(DamageType.FIRE, enemy.damage);
		} else {
			unit.hit(DamageType.IMPACT, enemy.damage);
			enemy.life = 0;
		}
	}
	
	@Override
	public void onDamage(Enemy enemy, int damageType, float damage) {
		hitEffect(enemy, damageType);
		if (damageType == DamageType.IMPACT) {
			enemy.life -= damage;
		} else if (damageType == DamageType.BOMB) {
			enemy.fireDamage = damage;
		} else if (damageType == DamageType.DEVASTATOR) {
			enemy.life -= damage;
		} else if (damageType == DamageType.NUKE) {
			enemy.fireDamage = damage;
			// A nuke destroys it outright.
			enemy.life = 0;
			enemy.damage = 0;
		} else if (damageType == DamageType.FREEZE) {
			if (enemy.fireTime <= 0) {
				enemy.freeze(damage * 0.1f);
			} else {
				// Freezing a burning asteroid rewinds its ignition: damage 200 sets fireTime to
				// -2, so three seconds pass before it deals fire damage again.
				enemy.fireTime = -damage * 0.01f;
			}
		} else if (damageType == DamageType.TIMEWARP) {
			enemy.timeWarp(damage);
		} else if (damageType == DamageType.SPLIT) {
			enemy.life -= damage;
		} else if (damageType == DamageType.SHRINK) {
			enemy.life -= damage;
		} else if (damageType == DamageType.FIRE) {
			enemy.fireDamage = damage * 0.5f;
		} else if (damageType == DamageType.VORTEX) {
			// no effect
		} else if (damageType == DamageType.ELECTRIC) {
			// no effect
		} else if (damageType == DamageType.SLOWDOWN) {
			enemy.deflect(damage * 0.5f);
		}
	}
}
