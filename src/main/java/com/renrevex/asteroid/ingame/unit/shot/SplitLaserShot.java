/*
 * Launches a straight laser bolt with split damage and plays the laser sound.
 */
package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A laser bolt that splits asteroids in two.
 */
public class SplitLaserShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_LASER, DamageType.SPLIT);
		// The scale is set after launch, which resets it to 1 on both axes.
		shot.scale.set(1, 1.5f);
		Sounds.play(Sounds.SHOT_LASER);
	}
}
