/*
 * Defines the large asteroid, which spawns high, drifts slowly toward the first command center
 * and, when it dies, scatters six regular asteroids. An enemy with a parent follows that parent at
 * a fixed displacement, and its fixture is removed from the parent's body when it dies. Most
 * damage types are scaled down or ignored.
 */
package com.renrevex.asteroid.ingame.enemy.types;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

public class AsteroidBigType extends AsteroidType {
	public AsteroidBigType(int id) {
		super(id);
		baseXp *= 2.0f;
		size = 5.0f;
		lifeFactor = 20;
		impulse = 0.5f;
		damage = 1000;
		cash = 350;
		wide = 0.5f;
	}
	@Override
	public void spawnEnemy(Enemy enemy) {
		super.spawnEnemy(enemy);
		enemy.fixture.setDensity(5000);
		enemy.fixture.setSensor(true);
	}
	protected void customize(Enemy enemy) {
		enemy.pos.y = 8.0f;
		enemy.assetType = 4;
		enemy.freezeEffect = false;
		// Brightness darkens all channels together: brightness 0.6 with red 0.8 gives 0.48.
		float brightness = MathUtils.random(0.5f, 1.0f);
		enemy.color.r = MathUtils.random(0.7f, 1.0f) * brightness;
		enemy.color.g = MathUtils.random(0.9f, 1.0f) * brightness;
		enemy.color.b = MathUtils.random(0.9f, 1.0f) * brightness;
		// Without a command center, the direction is left as it was.
		if (!GameWorld.station.commandCenters.isEmpty())
		{
			Unit target = GameWorld.station.commandCenters.get(0);
			enemy.direction.x = target.pos.x - enemy.pos.x;
			enemy.direction.y = target.pos.y - enemy.pos.y;
			// Normalized, so direction becomes a unit vector pointing from the spawn point toward
			// the center.
			enemy.direction.nor();
		}
	}
	public void updateEnemy(Enemy enemy, float dt) {
		if (enemy.parent != null) {
			if (enemy.parent.life <= 0 || !enemy.parent.active)
			{
				enemy.life = 0;
			}
			// Parented pieces copy the parent's position each frame, keeping a fixed offset from
			// it.
			enemy.angle = enemy.parent.angle + 360 * enemy.randomFactor;
			enemy.pos.x = enemy.parent.pos.x + enemy.displacement.x;
			enemy.pos.y = enemy.parent.pos.y + enemy.displacement.y;
			enemy.smokeTime = 0;
			if (enemy.life <= 0) {
				if (enemy.collect) {
					GameWorld.collect(enemy);
					explode(enemy);
				}
				// The fixture is destroyed on the parent's body; the reference is then cleared so
				// nothing touches the destroyed fixture.
				enemy.parent.body.destroyFixture(enemy.fixture);
				enemy.fixture = null;
				enemy.free();
			}
		} else {
			// While not frozen, any upward velocity is replaced by half the direction vector, i.e.
			// 0.5 units per second when direction was normalized.
			if (enemy.velocity.y > 0 && enemy.freezeTime <= 0) {
				enemy.body.setLinearVelocity(enemy.direction.x * 0.5f, enemy.direction.y * 0.5f);
			}
			enemy.angle = enemy.body.getAngle() * MathUtils.radiansToDegrees;
			if (enemy.life <= 0) {
				if (enemy.collect) {
					GameWorld.collect(enemy);
					explode(enemy);
				}
				enemy.free();
			}
		}
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		// Each unit hit costs a quarter of the remaining life and clears collect, so an asteroid
		// worn down by collisions dies without reward or explosion.
		enemy.life *= 0.75f;
		enemy.collect = false;
		unit.hit(DamageType.IMPACT, enemy.damage);
	}
	protected void explode(Enemy enemy) {
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.EXPLOSION);
		explosionEffect(enemy);
		enemy.disable();
		enemy.fixture.setSensor(true);
		// Six regular asteroids spread within half the parent's size of its center and fly off at
		// speed 4 to 6 along their own direction.
		for (int i = 0; i < 6; i++) {
			Enemy child = EnemyManager.spawn(EnemyManager.ASTEROID, 0, enemy.levelFactor, lifeFactor);
			child.size = MathUtils.random(0.8f, 1.1f);
			// levelFactor 1 and enemy lifeFactor 1 give 800 × 2 = 1600 life.
			child.life = 800 * (enemy.levelFactor + enemy.levelFactor) * enemy.lifeFactor;
			child.maxLife = child.life;
			child.spawn();
			float s = enemy.size * 0.5f;
			child.pos.y = enemy.pos.y + MathUtils.random(-s, s);
			child.pos.x = enemy.pos.x + MathUtils.random(-s, s);
			float speed = MathUtils.random(4f, 6f);
			child.velocity.x = child.direction.x * speed;
			child.velocity.y = child.direction.y * speed;
			child.fixture.setSensor(true);
			// Fragments start with the parent's rotation, converted to radians for the body.
			child.body.setTransform(child.pos, enemy.angle * MathUtils.degreesToRadians);
			child.body.setLinearVelocity(child.velocity);
		}
	}
	/**
	 * Heavily armoured: a bomb of 400 sets fireDamage 40 and removes 100 life, devastator deals
	 * 10%, and freeze and timewarp both freeze at small factors. Nuke, shrink and unlisted types
	 * trigger only the hit effect.
	 */
	@Override
	public void onDamage(Enemy enemy, int damageType, float damage) {
		hitEffect(enemy, damageType);
		if (damageType == DamageType.IMPACT) {
			enemy.life -= damage;
		} else if (damageType == DamageType.BOMB) {
			enemy.fireDamage = damage * 0.1f;
			enemy.life -= damage * 0.25f;
		} else if (damageType == DamageType.DEVASTATOR) {
			enemy.life -= damage * 0.1f;
		} else if (damageType == DamageType.NUKE) {
			// no effect
		} else if (damageType == DamageType.FREEZE) {
			enemy.freeze(damage * 0.005f);
		} else if (damageType == DamageType.TIMEWARP) {
			enemy.freeze(damage * 0.05f);
		} else if (damageType == DamageType.SPLIT) {
			enemy.life -= damage;
		} else if (damageType == DamageType.SHRINK) {
			// no effect
		} else if (damageType == DamageType.FIRE) {
			enemy.fireDamage = damage;
		} else if (damageType == DamageType.ELECTRIC) {
			enemy.light = 0.4f;
			enemy.electronDamage = damage;
		}
	}
}
