package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Blast ring growing from nothing to a diameter of 8 size in 0.5 s (size 1 covers a mine's reach
 * of 4).
 */
public class Shockwave extends FadingParticle
{
	public Shockwave()
	{
		super(0.5f, 0f, 8f, 0, 0, 1f, 0.9f, 0.7f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleShockwave;
	}
}
