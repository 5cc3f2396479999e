package com.renrevex.asteroid.ingame.particles;

import com.renrevex.asteroid.engine.Pool;

public class ParticlePool extends Pool<Particle>
{
	@Override
	protected Particle[] createArray(int size)
	{
		return new Particle[size];
	}

	@Override
	protected Particle newObject()
	{
		return new Particle();
	}

	/**
	 * Frees every particle at once; they stay cached for reuse.
	 */
	public void clear()
	{
		size = 0;
	}
}
