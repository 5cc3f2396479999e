package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Flame left by a burning asteroid every 0.25 s: shrinks and fades in 0.6 s.
 */
public class Fire extends FadingParticle
{
	public Fire()
	{
		super(0.6f, 0.6f, 0.2f, 90, 0.3f, 1f, 0.7f, 0.3f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleFire;
	}
}
