package com.renrevex.asteroid.ingame.unit.shot;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * A spray of small bolts from both barrels, each turned up to 10 degrees off the aim.
 */
public class RainShot extends UnitShot {
	@Override
	public void initShot(Shot shot) {
		tmp.set(source.targetDir).rotateDeg(MathUtils.random(-10f, 10f));
		launch(shot, source.pos, tmp, source.shotState == 0 ? -0.15f : 0.15f, Shot.TYPE_BLAST, DamageType.IMPACT);
		shot.scale.set(0.75f, 0.75f);
		Sounds.play(Sounds.SHOT_GATLING, 0.4f);
	}
}
