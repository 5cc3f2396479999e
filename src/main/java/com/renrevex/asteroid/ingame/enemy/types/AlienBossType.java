package com.renrevex.asteroid.ingame.enemy.types;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * The alien boss: a huge upright head that comes down from above and hunts the station like an
 * alien head, with four tentacles and a tongue hanging from it. It brings the boss music and
 * shrugs off shrinking, vortices and nukes.
 */
public class AlienBossType extends AlienType {
	public AlienBossType(int id) {
		super(id);
		size = 4;
		impulse = 0.5f;
		lifeFactor = 20;
		cash = 1000;
		points = 1000;
	}
	protected void customize(Enemy enemy) {
		enemy.assetType = 18;
		// initEnemy caps alien sizes at 1.3, so the boss sets its own.
		enemy.size = size * enemy.randomFactor;
		enemy.pos.y = 9;
		enemy.angle = 0;
	}
	@Override
	public void spawnEnemy(Enemy enemy) {
		enemy.fixture.setSensor(true);
		enemy.body.setFixedRotation(true);
		enemy.body.setLinearDamping(0.5f);
		// Tentacles at about 207, 249, 291 and 333 degrees, the tongue straight down.
		for (int i = 0; i < 4; i++) {
			tentacle(enemy, EnemyManager.ALIEN_BOSS_TENTACLE, (1.15f + i * 0.233f) * MathUtils.PI);
		}
		tentacle(enemy, EnemyManager.ALIEN_BOSS_TONGUE, 1.5f * MathUtils.PI);
	}
	/**
	 * Chains one link per entry of the tentacle type's assetTypes outward from the head, in
	 * direction angle (radians), each jointed to the one before.
	 */
	private void tentacle(Enemy boss, int type, float angle) {
		AlienBossTentacle def = (AlienBossTentacle) EnemyManager.types[type];
		float cos = MathUtils.cos(angle);
		float sin = MathUtils.sin(angle);
		float distance = boss.size * 0.3f;
		Enemy last = boss;
		for (int i = 0; i < def.assetTypes.length; i++) {
			Enemy link = EnemyManager.spawn(type, 0, boss.levelFactor, boss.lifeFactor);
			link.parent = last;
			link.master = boss;
			link.assetType = def.assetTypes[i];
			// sway phase differs per tentacle
			link.pulseTime = angle;
			link.pos.set(boss.pos.x + cos * distance, boss.pos.y + sin * distance);
			// the sprite's top points away from the head
			link.angle = angle * MathUtils.radiansToDegrees - 90;
			link.spawn();
			link.body.setAngularDamping(1);
			jointDef.initialize(last.body, link.body, link.pos);
			link.joint = GameWorld.world.createJoint(jointDef);
			distance += link.size * 0.7f;
			last = link;
		}
	}
	@Override
	public void updateEnemy(Enemy enemy, float dt) {
		super.updateEnemy(enemy, dt);
		enemy.angle = 0;
		if (Sounds.music != Sounds.MUSIC_BOSS) {
			Sounds.fadeToMusic(Sounds.MUSIC_BOSS);
		}
	}
	protected void explode(Enemy enemy) {
		explosionEffect(enemy);
		ParticleManager.emit(enemy.pos.x, enemy.pos.y, enemy.size, ParticleManager.EXPLOSION);
		GameWorld.flashColor.set(1, 1, 1, 1);
	}
	@Override
	public void onHitUnit(Enemy enemy, Unit unit) {
		unit.hit(DamageType.IMPACT, enemy.damage);
	}
	@Override
	public void onDamage(Enemy enemy, int damageType, float damage) {
		if (damageType != DamageType.SHRINK && damageType != DamageType.NUKE && damageType != DamageType.VORTEX) {
			super.onDamage(enemy, damageType, damage);
		}
	}
}
