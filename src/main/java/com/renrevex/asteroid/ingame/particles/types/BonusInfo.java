/*
 * Controller for a fading icon particle. It starts at time 1 and half alpha, and time falls at
 * half of dt, so it lives 2 units of dt; alpha falls 0.3 per unit and reaches zero after about
 * 1.67.
 */
package com.renrevex.asteroid.ingame.particles.types;

import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.particles.Particle;
import com.renrevex.asteroid.ingame.particles.ParticleController;

public class BonusInfo implements ParticleController
{
	@Override
	public void initParticle(Particle p)
	{
		p.time = 1;
		p.textureRegion = HudAssets.iconSell;
		p.color.set(5, 5, 5, 0.5f);
	}

	@Override
	public void updateParticle(Particle p, float dt)
	{
		p.time -= dt *0.5f;
		p.alive = p.time>0;
		p.color.a -= 0.3f*dt;
		if (p.color.a < 0) p.color.a = 0;
	}
}
