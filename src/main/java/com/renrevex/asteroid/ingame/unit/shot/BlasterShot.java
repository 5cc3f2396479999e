/*
 * Launches one blaster bolt straight along the unit's aim with impact damage, then plays its
 * sound.
 */
package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A single bolt from the turret.
 */
public class BlasterShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		// Offset 0 keeps the bolt on the aim line.
		launch(shot, source.pos, source.targetDir, 0, Shot.TYPE_BLAST, DamageType.IMPACT);
		Sounds.play(Sounds.SHOT_BLASTER);
	}
}
