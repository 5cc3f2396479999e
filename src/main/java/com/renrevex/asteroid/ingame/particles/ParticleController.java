package com.renrevex.asteroid.ingame.particles;

/**
 * Behaviour of one particle type. ParticleManager calls initParticle when it hands a particle out
 * and updateParticle every frame until the controller sets p.alive to false.
 */
public interface ParticleController
{
	public void initParticle(Particle p);

	public void updateParticle(Particle p, float dt);
}
