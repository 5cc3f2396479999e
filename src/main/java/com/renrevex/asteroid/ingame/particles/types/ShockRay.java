package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.particles.Particle;

/**
 * Lightning strip from pos to pos + speed, as given by emit(from, to - from, width, SHOCK_RAY).
 * It is size wide, stays put and fades in 0.3 s.
 */
public class ShockRay extends FadingParticle
{
	public ShockRay()
	{
		super(0.3f, 1f, 1f, 0, 0, 0.6f, 0.8f, 1f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleShock;
	}

	@Override
	public void initParticle(Particle p)
	{
		super.initParticle(p);
		// The strip is upright, so it is turned from +y onto the ray and stretched to its length.
		p.pos.mulAdd(p.speed, 0.5f);
		p.scale.y = p.speed.len();
		p.angle = p.speed.angleDeg() - 90;
		p.speed.setZero();
	}

	@Override
	public void updateParticle(Particle p, float dt)
	{
		float length = p.scale.y;
		super.updateParticle(p, dt);
		p.scale.y = length;
	}
}
