/*
 * End-of-level action that unlocks the level at the stored index in LevelManager.levels and
 * switches straight to the level-complete screen; LevelManager.init must already have built
 * levels.
 */
package com.renrevex.asteroid.ingame.level;

import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.screens.InGameScreen;
import com.renrevex.asteroid.ingame.screens.LevelCompleteScreenContent;

public class UnlockLevelAction implements LevelEndAction {

	public int levelToUnlock;

	public UnlockLevelAction(int levelToUnlock) {
		this.levelToUnlock = levelToUnlock;
	}

	@Override
	public void onLevelEnd(Level level) {
		LevelManager.levels[levelToUnlock].locked = false;
		GameContext.GAME.setScreen(new InGameScreen(new LevelCompleteScreenContent(false)));
	}

}
