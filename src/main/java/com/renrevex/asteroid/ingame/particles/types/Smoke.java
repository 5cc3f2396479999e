package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Grey puff of a smoking enemy, drawn with normal blending, growing to size in 1.5 s.
 */
public class Smoke extends FadingParticle
{
	public Smoke()
	{
		super(1.5f, 0.5f, 1f, 30, 0.2f, 0.3f, 0.3f, 0.3f, 0.5f, true);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleSmoke;
	}
}
