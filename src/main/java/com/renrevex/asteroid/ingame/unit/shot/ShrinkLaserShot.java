package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A ray bolt that makes its enemy shrink (and lose life) for a while.
 */
public class ShrinkLaserShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_RADIO, DamageType.SHRINK);
		shot.scale.set(1, 1.5f);
		Sounds.play(Sounds.SHOT_LASER);
	}
}
