package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.ingame.particles.Particle;
import com.renrevex.asteroid.ingame.particles.ParticleController;

/**
 * Shared behaviour of the plain particle types: a region at a random angle that moves by its
 * speed, spins, scales from size*from to size*to and fades from alpha to 0 over life seconds.
 */
abstract class FadingParticle implements ParticleController
{
	private final float		life, from, to, spin, drift, r, g, b, alpha;
	private final boolean	nonAdditive;

	/**
	 * drift adds a random speed of up to that many units per second on each axis.
	 */
	FadingParticle(float life, float from, float to, float spin, float drift, float r, float g,
			float b, float alpha, boolean nonAdditive)
	{
		this.life = life;
		this.from = from;
		this.to = to;
		this.spin = spin;
		this.drift = drift;
		this.r = r;
		this.g = g;
		this.b = b;
		this.alpha = alpha;
		this.nonAdditive = nonAdditive;
	}

	/**
	 * Read on every init, as HudAssets builds new regions each time it is created.
	 */
	abstract TextureRegion region();

	@Override
	public void initParticle(Particle p)
	{
		p.textureRegion = region();
		p.nonAdditive = nonAdditive;
		p.color.set(r, g, b, alpha);
		p.angle = MathUtils.random(360f);
		p.speed.x += MathUtils.random(-drift, drift);
		p.speed.y += MathUtils.random(-drift, drift);
		p.scale.x = p.size * from;
		p.scale.y = p.scale.x;
		// time falls from 1 to 0 over life seconds.
		p.time = 1;
	}

	@Override
	public void updateParticle(Particle p, float dt)
	{
		p.pos.x += p.speed.x * dt;
		p.pos.y += p.speed.y * dt;

		p.time -= dt / life;
		p.alive = p.time > 0;

		p.scale.x = p.size * (to + (from - to) * p.time);
		p.scale.y = p.scale.x;
		p.color.a = alpha * p.time;

		// Particles drifting left spin the other way.
		p.angle += (p.speed.x < 0 ? -spin : spin) * dt;
	}
}
