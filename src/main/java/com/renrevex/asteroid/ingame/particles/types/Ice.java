package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Ice shard of a freezing hit, growing to size and fading in 0.8 s.
 */
public class Ice extends FadingParticle
{
	public Ice()
	{
		super(0.8f, 0.5f, 1f, 45, 0.3f, 0.6f, 0.9f, 1f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleIce;
	}
}
