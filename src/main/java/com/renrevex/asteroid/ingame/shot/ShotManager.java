package com.renrevex.asteroid.ingame.shot;

import java.util.Arrays;

import com.badlogic.gdx.physics.box2d.CircleShape;

/**
 * Static hub of the shots. Shots are pooled: a freed shot goes behind the live ones and is reused,
 * Box2D body included, by a later shoot().
 */
public class ShotManager {

	/**
	 * The circle every shot fixture is made from; Shot.spawn() sets its radius.
	 */
	public static CircleShape shape;

	private static Shot[] shots;
	private static int size;

	public static void create() {
		shape = new CircleShape();
		shots = new Shot[64];
		size = 0;
	}

	/**
	 * The world is disposed before this runs and takes the shot bodies with it, so they are not
	 * touched here.
	 */
	public static void dispose() {
		if (shape != null) {
			shape.dispose();
			shape = null;
		}
		shots = null;
		size = 0;
	}

	/**
	 * Fires one shot of the behaviour. The behaviour sets the shot up at once, while its unit's
	 * target is still set. A unit without a shot behaviour passes null and fires nothing.
	 */
	public static void shoot(ShotBehavior behavior) {
		if (behavior == null) return;
		if (size == shots.length) shots = Arrays.copyOf(shots, size * 2);
		Shot shot = shots[size];
		if (shot == null) shot = shots[size] = new Shot();
		size++;
		shot.init(behavior);
		behavior.initShot(shot);
	}

	/**
	 * Removes the shots freed since the last update and updates the others.
	 */
	public static void update(float delta) {
		for (int i = 0; i < size; i++) {
			Shot shot = shots[i];
			if (shot.markedToRemove) {
				shot.disable();
				// Swaps the freed shot with the last live one, so i holds another shot to examine.
				shots[i] = shots[--size];
				shots[size] = shot;
				i--;
			} else {
				shot.behavior.updateShot(shot, delta);
			}
		}
	}
}
