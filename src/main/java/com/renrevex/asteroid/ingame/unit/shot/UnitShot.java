package com.renrevex.asteroid.ingame.unit.shot;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.shot.Shot;
import com.renrevex.asteroid.ingame.shot.ShotBehavior;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.utils.Cull;

/**
 * Base of the weapons' shots. Each unit makes its own instance (Unit.fire), which serves all its
 * shots in flight. The default shot flies straight, homes in on shot.data when that holds an
 * entity, bursts on its first hit or when its time (shot.delay) runs out, and stops to act as a
 * field when burst() sets its speed to 0.
 */
public abstract class UnitShot implements ShotBehavior {

	public Unit source;

	/**
	 * Shared scratch vector; each call overwrites it.
	 */
	protected static final Vector2 tmp = new Vector2();

	/**
	 * Spawns the shot 0.5 ahead of from along dir, moved sideways by offset (to the right of the
	 * flight for positive values), with the unit's speed and damage. It lives until it has flown 1.5
	 * times the unit's range.
	 */
	protected void launch(Shot shot, Vector2 from, Vector2 dir, float offset, int assetId, int damageType) {
		shot.direction.set(dir).nor();
		orient(shot);
		shot.pos.set(from).mulAdd(shot.direction, 0.5f);
		shot.pos.x += shot.direction.y * offset;
		shot.pos.y -= shot.direction.x * offset;
		
		shot.speed = source.def.speed;
		shot.damage = source.def.damage;
		shot.assetId = assetId;
		shot.damageType = damageType;
		shot.scale.set(1, 1);
		shot.additive = true;
		shot.delay = 1.5f * source.def.range / shot.speed;
		shot.spawn();
	}
	
	/**
	 * Sets the shot's angle (degrees, 0 pointing up) and its cos and sin from its direction.
	 */
	protected static void orient(Shot shot) {
		shot.angle = shot.direction.angleDeg() - 90f;
		shot.cos = MathUtils.cosDeg(shot.angle);
		shot.sin = MathUtils.sinDeg(shot.angle);
	}
	
	/**
	 * Makes the shot burst where its target is now instead of at the end of its range.
	 */
	protected void fuse(Shot shot) {
		shot.delay = source.target.pos.dst(shot.pos) / shot.speed;
	}
	
	/**
	 * Stops a flying shot where it is, to act as a field for the given seconds. Returns false for a
	 * shot that is already a field, whose time is then over.
	 */
	protected static boolean settle(Shot shot, float seconds) {
		if (shot.speed == 0) return false;
		shot.speed = 0;
		shot.time = 0;
		shot.delay = seconds;
		return true;
	}
	
	/**
	 * True once every period seconds of the shot's time.
	 */
	protected static boolean every(Shot shot, float delta, float period) {
		return (int) (shot.time / period) != (int) ((shot.time - delta) / period);
	}
	
	@Override
	public void updateShot(Shot shot, float delta) {
		shot.time += delta;
		shot.pos.set(shot.body.getPosition());
		
		Entity target = (Entity) shot.data;
		if (target != null && target.active) {
			// Homing: turns toward the target by about 4 times the angle between them per second.
			tmp.set(target.pos).sub(shot.pos).nor();
			shot.direction.lerp(tmp, Math.min(1f, 4f * delta)).nor();
			orient(shot);
		}
		shot.body.setLinearVelocity(shot.direction.x * shot.speed, shot.direction.y * shot.speed);
		
		if (shot.time > shot.delay) {
			burst(shot);
		} else if (shot.speed == 0) {
			field(shot, delta);
		} else if (Cull.visible(shot.pos, 1)) {
			(shot.additive ? GameRenderer.SHOT_LAYER_ADD : GameRenderer.SHOT_LAYER).add(shot);
		}
	}
	
	@Override
	public void onHit(Shot shot) {
		// A shot that already burst or stopped as a field ignores further contacts.
		if (shot.active && shot.speed > 0) burst(shot);
	}
	
	/**
	 * Ends the shot; shots that explode or leave a field add their effect first.
	 */
	protected void burst(Shot shot) {
		shot.active = false;
		shot.free();
	}
	
	/**
	 * Runs every frame while the shot is a field (see settle).
	 */
	protected void field(Shot shot, float delta) {
	}
}
