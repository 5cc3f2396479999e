package com.renrevex.asteroid.ingame.enemy.types;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Slow explosive asteroid. When it blows up, by a hit or on a unit, the blast hurts every unit
 * within twice its size; fire, bombs and nukes set it off at once.
 */
public class AsteroidBombType extends AsteroidNormalType {
	public AsteroidBombType(int id) {
		super(id);
		damage = 3;
		impulse = 1.5f;
	}
	protected void customize(Enemy enemy) {
		enemy.assetType = 7;
	}
	protected void explode(Enemy enemy) {
		super.explode(enemy);
		Sounds.playLoud(Sounds.EXPLODE_ROCKET);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size * 2, ParticleManager.SHOCKWAVE);
		// radius2 is size squared, so this reaches out to twice the size
		float r2 = 4 * enemy.radius2;
		for (int i = 0; i < GameWorld.station.units.size; i++) {
			Unit unit = GameWorld.station.units.items[i];
			if (unit.pos.dst2(enemy.pos) < r2) {
				unit.hit(DamageType.BOMB, enemy.damage);
			}
		}
	}
	@Override
	public void onDamage(Enemy enemy, int type, float effect) {
		if (type == DamageType.BOMB || type == DamageType.FIRE || type == DamageType.NUKE) {
			enemy.life = 0;
		} else {
			super.onDamage(enemy, type, effect);
		}
	}
}
