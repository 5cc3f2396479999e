package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.particles.Particle;

/**
 * Icy trail of a comet: turned along the velocity it is emitted with, it drifts back slowly and
 * shrinks away in 0.5 s.
 */
public class CometTail extends FadingParticle
{
	public CometTail()
	{
		super(0.5f, 1f, 0f, 0, 0, 0.5f, 0.8f, 1f, 0.8f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleFireTrail;
	}

	@Override
	public void initParticle(Particle p)
	{
		super.initParticle(p);
		// The upright trail region is turned from +y onto the velocity.
		p.angle = p.speed.angleDeg() - 90;
		p.speed.scl(-0.2f);
	}
}
