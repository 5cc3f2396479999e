package com.renrevex.asteroid.ingame.shot;

/**
 * What a kind of shot does. One behaviour serves many shots at once, so all per-shot state lives in
 * the Shot.
 */
public interface ShotBehavior {

	/**
	 * Sets up a shot just taken from the pool (after Shot.init) and spawns it.
	 */
	public void initShot(Shot shot);

	/**
	 * Runs every frame until the shot is freed, and queues the shot on a render layer.
	 */
	public void updateShot(Shot shot, float delta);

	/**
	 * Runs when the shot touches its target, after the damage has been dealt.
	 */
	public void onHit(Shot shot);
}
