package com.renrevex.asteroid.utils;

public class AngleUtils {

	/**
	 * Moves fromDeg toward toDeg by alpha of the shortest arc between them: from 350 to 10 by 0.5
	 * gives 360.
	 */
	public static float interpolate(float fromDeg, float toDeg, float alpha) {
		float delta = ((toDeg - fromDeg) % 360 + 540) % 360 - 180;
		return fromDeg + delta * alpha;
	}
}
