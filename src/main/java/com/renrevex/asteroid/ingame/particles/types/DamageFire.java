/*
 * Controller for a damage sprite that drifts slowly upward, grows and spins, with its starting
 * scale taken from the particle's size.
 */
package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.particles.Particle;
import com.renrevex.asteroid.ingame.particles.ParticleController;

public class DamageFire implements ParticleController
{

	@Override
	public void initParticle(Particle p)
	{
		p.textureRegion = HudAssets.particleDamage;
		p.scale.x = p.size;
		p.scale.y = p.scale.x;

		p.angle = MathUtils.random(360f);
		p.color.r = 0.6f;
		p.color.g = 0.6f;
		p.color.b = 0.6f;
		p.color.a = 1f;

		p.speed.x = MathUtils.random(-0.05f, 0.05f);
		// Drift is mostly upward. Time starts at 2 and drops 0.8 per unit of dt, so the particle
		// lives 2.5 units, and scale grows by 0.25 over that span.
		p.speed.y = MathUtils.random(0.25f, 0.27f);
		p.time = 2;
	}

	@Override
	public void updateParticle(Particle p, float dt)
	{
		p.alive = p.time>0;
		p.pos.x += p.speed.x * dt;
		p.pos.y += p.speed.y * dt;

		p.scale.x += 0.1f * dt;
		p.scale.y = p.scale.x;

		p.time -= 0.8f * dt;
		p.alive = p.time > 0;

		p.angle += 5 * dt;
		if (p.color.a < 0) p.color.a = 0;
	}

}
