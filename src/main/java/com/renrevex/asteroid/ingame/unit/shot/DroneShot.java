/*
 * Fires a smaller, quieter blaster bolt from the drone's position toward where the target is now.
 */
package com.renrevex.asteroid.ingame.unit.shot;

import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A bolt from the attack drone at its target.
 */
public class DroneShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		// The raw difference vector can serve as the aim, because launch normalises the direction.
		tmp.set(source.target.pos).sub(source.dronePos);
		launch(shot, source.dronePos, tmp, 0, Shot.TYPE_BLAST, DamageType.IMPACT);
		shot.scale.set(0.75f, 0.75f);
		Sounds.play(Sounds.SHOT_BLASTER, 0.5f);
	}
}
