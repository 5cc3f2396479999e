/*
 * Shared base for asteroid enemies. initEnemy derives reward, damage, size and life from
 * levelFactor, places the asteroid at a random x at the top and aims it at a random station unit,
 * then calls customize. spawnEnemy gives the starting velocity, and updateEnemy adds a downward
 * push and removes dead asteroids. Subclasses supply customize and explode and may override any
 * step.
 */
package com.renrevex.asteroid.ingame.enemy.types;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyType;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

public abstract class AsteroidType extends EnemyType {
	
	public float impulse;
	public float wide;
	
	public AsteroidType(int id) {
		super(id);
		impulse = 2f;
		wide = 5f;
	}
	
	@Override
	public void initEnemy(Enemy enemy) {
		// The reward is doubled by levelFactor; cash 500 with levelFactor 1.5 gives 1500.
		enemy.setCash(cash * (enemy.levelFactor + enemy.levelFactor));
		enemy.points = points;
		enemy.xp = xp();
		// The spawn band widens with level but is capped; levelFactor 3 gives 15, which is clamped
		// to 11, so x falls in -11 to 11.
		float wideFactor = enemy.levelFactor * wide;
		if (wideFactor > 11f) wideFactor = 11f;
		enemy.pos.x = MathUtils.random(-wideFactor, wideFactor);
		enemy.pos.y = 9f;
		enemy.damage = enemy.levelFactor * damage;
		enemy.size = size * enemy.randomFactor + (size * enemy.levelFactor) * 0.2f;
		// With lifeFactor 1.2, levelFactor 2 and enemy.lifeFactor 1, life is 100*1.2*4 = 480.
		enemy.life = 100f * lifeFactor * (enemy.levelFactor + enemy.levelFactor) * enemy.lifeFactor;
		enemy.maxLife = enemy.life;

		// With no units, direction is left unchanged.
		if (GameWorld.station.units.size > 0) {
			int target = MathUtils.random(GameWorld.station.units.size - 1);
			Unit unit = GameWorld.station.units.items[target];
			enemy.direction.x = unit.pos.x - enemy.pos.x;
			enemy.direction.y = unit.pos.y - enemy.pos.y;
			enemy.direction.nor();
		}
		customize(enemy);
	}
	
	protected abstract void customize(Enemy asteroid);

	@Override
	public void spawnEnemy(Enemy enemy) {
		float impulse;
        // Above level 1, speed grows 10% per level; at or below it, speed scales linearly. With
        // impulse 2 and randomFactor 1, level 2 gives 2.4 and level 0.5 gives 1.0.
        if (enemy.levelFactor > 1) {
        	impulse = this.impulse * (1f + enemy.levelFactor * 0.1f) * enemy.randomFactor;
        } else {
        	impulse = this.impulse * enemy.levelFactor * enemy.randomFactor;
        }

		if (GameWorld.isFastSimulation()) {
			enemy.body.setLinearVelocity(enemy.direction.x * impulse * 0.75f, enemy.direction.y * impulse * 0.75f);
		} else {
			enemy.body.setLinearVelocity(enemy.direction.x * impulse, enemy.direction.y * impulse);
		}

        enemy.body.setAngularVelocity(MathUtils.random(-0.4f, 0.4f));
	}
		
	@Override
	public void updateEnemy(Enemy enemy, float delta) {           			
		// The push acts only on the y axis. It applies while the asteroid is not yet falling
		// faster than 0.2 and is not frozen.
		if (enemy.velocity.y > -0.2f && enemy.freezeTime <= 0f) {
			float impulse = this.impulse * enemy.levelFactor * enemy.randomFactor;
			enemy.body.applyForce(0f, enemy.direction.y * impulse, enemy.pos.x, enemy.pos.y, false);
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
				
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		// Units without an impact damage type destroy the asteroid and count it as collected;
		// other units only take damage.
		if (unit.def.impactDamageType == DamageType.NONE) {
			enemy.collect = true;
			enemy.life = 0;
		}
		unit.hit(DamageType.IMPACT, enemy.damage);
	}
	
	protected abstract void explode(Enemy enemy);

	protected void hitEffect(Enemy enemy, int type) {
		if (type == DamageType.IMPACT) {
			Sounds.play(Sounds.HIT_IMPACT);
		}
	}

	protected void explosionEffect(Enemy enemy) {
		Sounds.playLoud(Sounds.EXPLODE_ASTEROID);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.DUST_EXPLOSION);
		ParticleManager.emit(enemy.pos, enemy.velocity, enemy.size, ParticleManager.ASTEROID_PIECE);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.BONUS_INFO);
		// The reward shown is truncated to whole dollars.
		UnitHud.showMessage("+ $" + (int)(enemy.getCashReward()), 0.5f, true);
	}
}
