package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Shield pulse: a ring growing from nothing to a diameter of size in 0.5 s.
 */
public class Bubble extends FadingParticle
{
	public Bubble()
	{
		super(0.5f, 0f, 1f, 0, 0, 0.3f, 0.7f, 1f, 0.8f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleBubble;
	}
}
