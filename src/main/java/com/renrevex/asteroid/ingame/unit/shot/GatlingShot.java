package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * Bolts from two barrels, which fire in turn (Unit.shotState flips on every shot).
 */
public class GatlingShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		launch(shot, source.pos, source.targetDir, source.shotState == 0 ? -0.15f : 0.15f, Shot.TYPE_BLAST, DamageType.IMPACT);
		Sounds.play(Sounds.SHOT_GATLING, 0.7f);
	}
}
