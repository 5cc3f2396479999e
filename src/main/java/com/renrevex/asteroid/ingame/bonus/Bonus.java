package com.renrevex.asteroid.ingame.bonus;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.utils.Cull;

/**
 * A bonus satellite. It drifts across the sky from one side for LIFE_TIME seconds and gives its
 * effect when tapped: type 0 points, 1 cash, 2 repairs every unit, 3 nukes every enemy.
 */
public class Bonus extends Entity {

	/** Point bonus (only when scores are displayed) or cash bonus. */
	public static final int TYPE_COMMON = 4;
	/** Repair bonus or nuke bonus. */
	public static final int TYPE_RARE = 5;

	private static final float LIFE_TIME = 12;
	private static final int AMOUNT = 100;

	public int type;
	public float time;
	public float angle;
	public float alpha;
	private float delay;
	private Body body;

	Bonus(int type, float delay) {
		this.type = type;
		this.delay = delay;
	}

	private void spawn() {
		if (type == TYPE_COMMON) {
			type = GameSettings.scoreDisplay && MathUtils.randomBoolean() ? 0 : 1;
		} else if (type == TYPE_RARE) {
			type = MathUtils.randomBoolean() ? 2 : 3;
		}
		// Comes in just beyond one side of the view, in the sky above the station.
		float side = MathUtils.randomSign();
		pos.set(GameWorld.cameraPos.x - side * 5, GameWorld.cameraPos.y + MathUtils.random(1f, 4f));
		velocity.set(side * MathUtils.random(0.7f, 1f), MathUtils.random(-0.1f, 0.1f));
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.KinematicBody;
		bodyDef.position.set(pos);
		body = GameWorld.world.createBody(bodyDef);
		body.createFixture(BonusManager.fixtureDef).setUserData(this);
		active = true;
		if (GameSettings.tipsEnabled && TipManager.BONUS != null) {
			TipManager.show(TipManager.BONUS);
		}
	}

	/**
	 * Returns false once the satellite is tapped or expired; its body is then gone.
	 */
	boolean update(float dt) {
		if (body == null) {
			delay -= dt;
			if (delay <= 0) {
				spawn();
			}
			return true;
		}
		time += dt;
		if (!active || time > LIFE_TIME) {
			GameWorld.world.destroyBody(body);
			return false;
		}
		pos.mulAdd(velocity, dt);
		body.setTransform(pos, 0);
		angle += 20 * dt;
		// fades in over 0.5 s and out over the last 2 s
		alpha = Math.min(1, Math.min(time * 2, (LIFE_TIME - time) * 0.5f));
		if (Cull.visible(pos, 1)) {
			GameRenderer.BONUS_LAYER.add(this);
		}
		return true;
	}

	public void trigger() {
		if (!active) {
			return;
		}
		active = false;
		if (type == 0) {
			GameStats.score.value += AMOUNT;
			UnitHud.showMessage("+ " + AMOUNT, 0.5f, true);
			Sounds.play(Sounds.STATION_SELL);
		} else if (type == 1) {
			GameStats.cash.value += AMOUNT;
			UnitHud.showMessage("+ $" + AMOUNT, 0.5f, true);
			Sounds.play(Sounds.STATION_SELL);
		} else if (type == 2) {
			for (int i = 0; i < GameWorld.station.units.size; i++) {
				Unit unit = GameWorld.station.units.items[i];
				if (unit.active && unit.life < 100) {
					unit.life = 100;
					ParticleManager.emit(unit.pos.x, unit.pos.y, 1, ParticleManager.SPARKLE);
				}
			}
			UnitHud.refresh();
			Sounds.play(Sounds.STATION_REPAIR);
		} else {
			// Every enemy burns and loses its contact damage; big ones shrug it off.
			for (int i = 0; i < EnemyManager.enemies.size; i++) {
				Enemy enemy = EnemyManager.enemies.items[i];
				if (enemy.active) {
					enemy.hit(DamageType.NUKE, 100);
				}
			}
			GameWorld.flashColor.set(1, 1, 1, 1);
			ParticleManager.emit(pos.x, pos.y, 3, ParticleManager.SHOCKWAVE);
			Sounds.playLoud(Sounds.EXPLODE_ROCKET);
		}
		ParticleManager.emit(pos.x, pos.y, 1, ParticleManager.BONUS_INFO).textureRegion = HudAssets.bonusIcons[type];
		Badges.collector.count++;
	}
}
