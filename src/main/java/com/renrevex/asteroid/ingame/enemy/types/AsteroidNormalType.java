/*
 * A standard asteroid that picks one of four looks and a random tint. It takes full-strength
 * damage and splits in two when hit by split damage while large enough. lifeFactor 1.2 gives
 * 100*1.2*2 = 240 life at levelFactor 1 and enemy.lifeFactor 1.
 */
package com.renrevex.asteroid.ingame.enemy.types;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;

public class AsteroidNormalType extends AsteroidType {
	
	public AsteroidNormalType(int id) {
		super(id);
		lifeFactor = 1.2f;
	}
	
	@Override
	protected void customize(Enemy enemy) {
		// random(3) is inclusive, so assetType is 0 to 3.
		enemy.assetType = MathUtils.random(3);
		float brightness = MathUtils.random(0.5f, 1f);
		enemy.color.r = MathUtils.random(0.7f, 1f) * brightness;
		enemy.color.g = MathUtils.random(0.9f, 1f) * brightness;
		enemy.color.b = MathUtils.random(0.9f, 1f) * brightness;
	}
	
	@Override
	protected void explode(Enemy enemy) {
		explosionEffect(enemy);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.EXPLOSION);
	}
	
	@Override
	public void onDamage(Enemy enemy, int type, float effect) {
		hitEffect(enemy, type);
			
        if (type == DamageType.IMPACT) {
			enemy.life -= effect;
			
		} else if (type == DamageType.BOMB) {
			// A bomb deals no direct damage; it only sets fire damage.
			enemy.fireDamage = effect;
        	
		} else if (type == DamageType.DEVASTATOR) {
			enemy.life -= effect;
			
		} else if (type == DamageType.NUKE) {
			// A nuke sets fire damage and also zeroes impact damage, so the asteroid then hits
			// units for nothing.
			enemy.fireDamage = effect;
			enemy.damage = 0f;
			
		} else if (type == DamageType.FREEZE) {
			enemy.freeze(effect);
			
		} else if (type == DamageType.TIMEWARP) {
			enemy.timeWarp(effect);
			
		} else if (type == DamageType.SPLIT) {
			// Above size 0.4 the asteroid is marked to split into two instead of losing life;
			// smaller ones take the effect as direct damage.
			if (enemy.size > 0.4d) {
				ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.DUST_EXPLOSION);
				ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.ASTEROID_PIECE);
				enemy.splitInto = 2;
			} else {
				enemy.life -= effect;
			}
			
		} else if (type == DamageType.SHRINK) {
            enemy.shrinkDamage = effect;
			
		} else if (type == DamageType.FIRE) {
			enemy.fireDamage = effect;
			
		} else if (type == DamageType.ELECTRIC) {
			enemy.light = 0.4f;
			enemy.electronDamage = effect;
			
		} else if (type == DamageType.VORTEX) {
			enemy.vortex(effect);
			
		} else if (type == DamageType.SLOWDOWN) {
			enemy.deflect(effect);
		}
	}
}
