package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Green explosion of a dying alien, growing to 1.5 size and fading in 0.6 s.
 */
public class AlienExplosion extends FadingParticle
{
	public AlienExplosion()
	{
		super(0.6f, 0.5f, 1.5f, 40, 0, 0.5f, 1f, 0.4f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleExplosion[MathUtils.random(2)];
	}
}
