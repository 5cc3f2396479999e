package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Green radioactive burst, growing to twice size in 0.8 s.
 */
public class RadioExplosion extends FadingParticle
{
	public RadioExplosion()
	{
		super(0.8f, 0.5f, 2f, 30, 0, 0.4f, 1f, 0.3f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleRadio;
	}
}
