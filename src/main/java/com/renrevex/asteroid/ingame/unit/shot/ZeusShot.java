package com.renrevex.asteroid.ingame.unit.shot;

/**
 * Chain lightning: the electron arc leaping through up to five enemies.
 */
public class ZeusShot extends ElectronShot {
	public ZeusShot() {
		strikes = 5;
	}
}
