package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Rock chunk of a broken asteroid. It keeps the velocity it is emitted with plus a random push,
 * spins and fades in 1.2 s.
 */
public class AsteroidPiece extends FadingParticle
{
	public AsteroidPiece()
	{
		super(1.2f, 0.5f, 0.3f, 180, 1.5f, 1f, 1f, 1f, 1f, true);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleAsteroid[MathUtils.random(1)];
	}
}
