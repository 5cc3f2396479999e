package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.particles.Particle;

/**
 * Electric discharge that flickers to a new angle each frame and fades in 0.4 s.
 */
public class Electric extends FadingParticle
{
	public Electric()
	{
		super(0.4f, 0.8f, 1.2f, 0, 0, 0.5f, 0.7f, 1f, 1f, false);
	}

	@Override
	TextureRegion region()
	{
		return HudAssets.particleElectric;
	}

	@Override
	public void updateParticle(Particle p, float dt)
	{
		super.updateParticle(p, dt);
		p.angle = MathUtils.random(360f);
	}
}
