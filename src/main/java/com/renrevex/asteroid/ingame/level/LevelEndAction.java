package com.renrevex.asteroid.ingame.level;

/**
 * Runs when the last battle of a level is won (LevelManager.showLevelEnd).
 */
public interface LevelEndAction {

	public void onLevelEnd(Level level);

}
