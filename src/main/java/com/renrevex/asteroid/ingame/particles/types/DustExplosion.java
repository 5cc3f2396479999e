package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Sandy dust cloud of a broken asteroid, drawn with normal blending, spreading to twice the
 * asteroid size in 1.2 s.
 */
public class DustExplosion extends FadingParticle
{
	public DustExplosion()
	{
		super(1.2f, 0.8f, 2f, 20, 0.2f, 0.55f, 0.5f, 0.45f, 0.8f, true);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleSmoke;
	}
}
