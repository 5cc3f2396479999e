/*
 * Holds the state of one projectile: its type, target side, damage, speed, direction and render
 * color, plus a Box2D sensor body created on first spawn. init resets the per-use fields and
 * attaches a ShotBehavior, so an instance can be used again. The caller then sets position,
 * direction and speed, and spawn copies them into the body. free only flags the shot for removal,
 * disable switches it and its body off, and hit hands a collision to the behavior.
 */
package com.renrevex.asteroid.ingame.shot;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.render.GameRenderer;

public class Shot extends Entity {

	/**
	 * Values for targetType; init defaults to TARGET_ENEMY.
	 */
	public static final int TARGET_ENEMY = 0;
	public static final int TARGET_UNIT = 1;
	/**
	 * Equals the count of TYPE_ constants below, which run from 0 through 9.
	 */
	public static final int MAX_TYPES = 10;

	public static final int TYPE_BLAST = 0;
	public static final int TYPE_ICE = 1;
	public static final int TYPE_LASER = 2;
	public static final int TYPE_RADIO = 3;
	public static final int TYPE_FIRE = 4;
	public static final int TYPE_BOMB = 5;
	public static final int TYPE_ELECTRIC = 6;
	public static final int TYPE_ROCKET = 7;
	public static final int TYPE_ROCKET_BIG = 8;
	public static final int TYPE_TIMEWARP = 9;

	public int assetId;
	public int damageType;
	public int targetType;
	public float angle;
	public Vector2 direction;
	public boolean doubleShot;
	public float spacing;
	public Vector2 scale;
	public float damage;
	public float speed;
	/**
	 * Transient fields are skipped by serialization; they hold live physics and render state.
	 */
	public transient Body body;
	public transient Fixture fixture;
	public transient boolean additive;

	protected transient boolean markedToRemove;
	protected transient ShotBehavior behavior;

	public transient float time;
	public transient float delay;
	public transient float cos, sin;
	public transient Color color;
	/**
	 * Packed form of color for drawing. Call applyColor after changing color, otherwise this still
	 * holds the previous value, WHITE right after init.
	 */
	public transient float colorBits;
	public transient Object data;

	public Shot() {
		scale = new Vector2();
		direction = new Vector2();
		color = new Color();
	}

	public void init(ShotBehavior behavior) {
		this.behavior = behavior;
		this.targetType = TARGET_ENEMY;
		// New shots default to impact damage until the caller sets another type.
		this.damageType = DamageType.IMPACT;
		this.doubleShot = false;
		this.spacing = 0.25f;

		this.pos.set(0, 0);
		this.time = 0;
		this.velocity.set(0, 0);
		this.active = true;
		this.markedToRemove = false;
		this.damage = 0;
		this.speed = 0;
		this.color.set(1, 1, 1, 1);
		this.colorBits = GameRenderer.WHITE;

		this.sin = 0.0f;
		// An angle of zero: cos 1, sin 0.
		this.cos = 1.0f;
		this.data = null;
		this.additive = false;
	}

	public void applyColor() {
		this.colorBits = color.toFloatBits();
	}

	public void spawn() {
		this.active = true;
		// Body and fixture are created only on the first spawn and kept for later ones; the
		// fixture's user data links contacts back to this shot.
		if (body == null) {
			BodyDef bodyDef = new BodyDef();
			bodyDef.type = BodyDef.BodyType.DynamicBody;
			body = GameWorld.world.createBody(bodyDef);

			fixture = body.createFixture(ShotManager.shape, 1);
			// As a sensor the fixture reports overlaps without pushing other bodies.
			fixture.setSensor(true);
			fixture.setUserData(this);
		}

		fixture.getShape().setRadius(0.1f);

		body.setActive(true);
		body.setAwake(true);
		body.setTransform(pos, angle);
		body.setLinearDamping(0);
		// Velocity is direction scaled by speed, so direction should be unit length: (0.6, 0.8) at
		// speed 10 gives (6, 8).
		body.setLinearVelocity(direction.x * speed, direction.y * speed);
		body.setAngularVelocity(0);
	}

	public void free() {
		// Only sets the flag; the body stays active here.
		this.markedToRemove = true;
	}

	public void hit() {
		behavior.onHit(this);
	}

	public void disable() {
		this.active = false;

		// The body is deactivated rather than destroyed so spawn can reuse it; the null check
		// covers a shot that was never spawned.
		if (this.body != null) {
			this.body.setActive(false);
		}
	}

}
