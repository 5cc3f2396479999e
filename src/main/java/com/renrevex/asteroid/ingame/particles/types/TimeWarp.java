package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Purple ring closing in from twice size to nothing in 0.6 s.
 */
public class TimeWarp extends FadingParticle
{
	public TimeWarp()
	{
		super(0.6f, 2f, 0f, 90, 0, 0.8f, 0.4f, 1f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleShockwave;
	}
}
