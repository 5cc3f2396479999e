package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Spark of a repair drone at work: spins and shrinks to nothing in 0.5 s.
 */
public class Sparkle extends FadingParticle
{
	public Sparkle()
	{
		super(0.5f, 0.5f, 0f, 360, 0.3f, 0.6f, 0.9f, 1f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleSpark;
	}
}
