/*
 * When its tip is shown, this rule unpauses the level, moves the camera target to the origin and
 * clears the station selection.
 */
package com.renrevex.asteroid.ingame.tip;

import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;

public class TipRuleTiltPhone extends TipRule {

	public TipRuleTiltPhone(Tip tipDependecy) {
		super(tipDependecy);
	}

	@Override
	void onShowTip() {
		LevelManager.paused = false;
		GameWorld.cameraTarget.x = 0;
		GameWorld.cameraTarget.y = 0;
		GameWorld.station.select(null, true);		
	}
}
