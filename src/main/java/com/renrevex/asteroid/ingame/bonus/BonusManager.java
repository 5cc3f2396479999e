package com.renrevex.asteroid.ingame.bonus;

import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;

/**
 * Static hub of the bonus satellites that bonus waves release.
 */
public class BonusManager {

	/**
	 * Tap area of a satellite. It collides with nothing (mask 0): it is only found by taps.
	 */
	static FixtureDef fixtureDef;
	private static Array<Bonus> bonuses;

	public static void create() {
		fixtureDef = new FixtureDef();
		fixtureDef.shape = new CircleShape();
		fixtureDef.shape.setRadius(0.6f);
		fixtureDef.filter.maskBits = 0;
		bonuses = new Array<Bonus>();
	}

	/**
	 * Leaves the bodies alone: they went with the world, which is disposed first.
	 */
	public static void dispose() {
		if (fixtureDef != null) {
			fixtureDef.shape.dispose();
			fixtureDef = null;
		}
		bonuses = null;
	}

	public static void update(float dt) {
		for (int i = bonuses.size - 1; i >= 0; i--) {
			if (!bonuses.get(i).update(dt)) {
				bonuses.removeIndex(i);
			}
		}
	}

	/**
	 * @param type 0 point, 1 cash, 2 repair, 3 nuke, or Bonus.TYPE_COMMON / TYPE_RARE
	 * @param delay seconds before the satellite shows up
	 */
	public static void bonus(int type, float delay) {
		bonuses.add(new Bonus(type, delay));
	}
}
