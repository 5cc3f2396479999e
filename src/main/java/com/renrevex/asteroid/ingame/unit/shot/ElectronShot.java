package com.renrevex.asteroid.ingame.unit.shot;

import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * An instant lightning arc from the unit to its target (also the deflector's pulse). It then leaps
 * on to the nearest enemy within 3 not yet struck, up to strikes (at most 5) enemies in all.
 */
public class ElectronShot extends UnitShot {
	
	protected int strikes = 1;
	private final Enemy[] struck = new Enemy[5];
	
	@Override
	public void initShot(Shot shot) {
		shot.damageType = DamageType.ELECTRIC;
		shot.damage = source.def.damage;
		
		Enemy enemy = (Enemy) source.target;
		zap(shot, source.pos, enemy);
		struck[0] = enemy;
		for (int n = 1; n < strikes && (enemy = next(struck[n - 1].pos, n)) != null; n++) {
			zap(shot, struck[n - 1].pos, enemy);
			struck[n] = enemy;
		}
		Sounds.play(Sounds.SHOT_ELECTRIC, 0.6f);
		
		// Nothing flies, so the shot is never spawned.
		shot.active = false;
		shot.free();
	}
	
	/**
	 * Hits the enemy and draws the arc to it.
	 */
	private void zap(Shot shot, Vector2 from, Enemy enemy) {
		enemy.hit(shot.damageType, shot.damage);
		ParticleManager.emit(from, tmp.set(enemy.pos).sub(from), 0.5f, ParticleManager.SHOCK_RAY);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.ELETRIC_EXPLOSION);
	}
	
	/**
	 * The nearest active enemy within 3 of pos that is not among the first count struck.
	 */
	private Enemy next(Vector2 pos, int count) {
		Enemy next = null;
		float best = 9;
		search:
		for (int i = 0; i < EnemyManager.enemies.size; i++) {
			Enemy enemy = EnemyManager.enemies.items[i];
			float d2 = enemy.pos.dst2(pos);
			if (!enemy.active || d2 >= best) continue;
			for (int j = 0; j < count; j++) {
				if (struck[j] == enemy) continue search;
			}
			best = d2;
			next = enemy;
		}
		return next;
	}
}
