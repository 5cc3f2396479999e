package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Black hole swirl spinning fast and shrinking from size to 0.3 size in 1 s.
 */
public class Vortex extends FadingParticle
{
	public Vortex()
	{
		super(1f, 1f, 0.3f, -360, 0, 0.6f, 0.3f, 1f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleVortex;
	}
}
