package com.renrevex.asteroid.utils;

import com.badlogic.gdx.math.Vector2;

/**
 * Render culling around the camera, set by GameRenderer each frame. The distances are squared,
 * and so is the margin callers pass (an enemy passes its squared size).
 */
public class Cull {
	public static float camX, camY;
	public static float cullDistanceX, cullDistanceY;

	public static boolean visible(Vector2 pos, float margin) {
		float dx = pos.x - camX;
		float dy = pos.y - camY;
		return dx * dx < cullDistanceX + margin && dy * dy < cullDistanceY + margin;
	}
}
