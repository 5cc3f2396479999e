/*
 * Keeps one pool of live particles and a set of static controllers, one per effect type. Each emit
 * overload takes a particle from the pool, resets it, applies position, size or velocity, and lets
 * the controller initialize it. update advances each particle through its controller and queues
 * the visible ones on one of two renderer layers by blend mode. create builds the pool, so it must
 * run before any emit or update.
 */
package com.renrevex.asteroid.ingame.particles;

import com.badlogic.gdx.math.Vector2;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.particles.types.AlienExplosion;
import com.renrevex.asteroid.ingame.particles.types.AlienPieces;
import com.renrevex.asteroid.ingame.particles.types.AsteroidPiece;
import com.renrevex.asteroid.ingame.particles.types.BonusInfo;
import com.renrevex.asteroid.ingame.particles.types.Bubble;
import com.renrevex.asteroid.ingame.particles.types.CometTail;
import com.renrevex.asteroid.ingame.particles.types.DamageFire;
import com.renrevex.asteroid.ingame.particles.types.DustExplosion;
import com.renrevex.asteroid.ingame.particles.types.Electric;
import com.renrevex.asteroid.ingame.particles.types.Explosion;
import com.renrevex.asteroid.ingame.particles.types.Fire;
import com.renrevex.asteroid.ingame.particles.types.Ice;
import com.renrevex.asteroid.ingame.particles.types.RadioExplosion;
import com.renrevex.asteroid.ingame.particles.types.ShockRay;
import com.renrevex.asteroid.ingame.particles.types.Shockwave;
import com.renrevex.asteroid.ingame.particles.types.Smoke;
import com.renrevex.asteroid.ingame.particles.types.Sparkle;
import com.renrevex.asteroid.ingame.particles.types.TimeWarp;
import com.renrevex.asteroid.ingame.particles.types.UnitPieces;
import com.renrevex.asteroid.ingame.particles.types.Vortex;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.utils.Cull;

public class ParticleManager
{

	public static ParticleController	SPARKLE;

	public static ParticleController	COMET_TAIL;
	public static Explosion				EXPLOSION;
	public static DustExplosion			DUST_EXPLOSION;
	public static Fire					FIRE;
	public static DamageFire			DAMAGE_FIRE;
	public static AsteroidPiece			ASTEROID_PIECE;
	public static Electric				ELETRIC_EXPLOSION;
	public static Ice					ICE;
	public static UnitPieces			UNIT_PIECES;
	public static TimeWarp				TIMEWARP;
	public static Smoke					SMOKE;
	public static ShockRay				SHOCK_RAY;
	public static Shockwave				SHOCKWAVE;
	public static Bubble				BUBBLE;
	public static RadioExplosion		RADIO_EXPLOSION;
	public static ParticleController	ALIEN_PIECES;
	public static Vortex				VORTEX;
	public static AlienExplosion		ALIEN_EXPLOSION;
	public static BonusInfo				BONUS_INFO;

	/**
	 * Cap on pooled particles while GameSettings.unlimitParticles is off; emits beyond it receive
	 * DUMMY_PARTICLE.
	 */
	private static final int			PARTICLE_LIMIT	= 35;
	/**
	 * Shared throwaway particle that is never added to the pool, so whatever is written to it is
	 * never updated or drawn.
	 */
	private static Particle				DUMMY_PARTICLE;
	private static ParticlePool			particles;

	public static void create()
	{
		particles = new ParticlePool();
		DUMMY_PARTICLE = new Particle();

		SPARKLE = new Sparkle();

		EXPLOSION = new Explosion();
		DUST_EXPLOSION = new DustExplosion();
		FIRE = new Fire();
		DAMAGE_FIRE = new DamageFire();
		ASTEROID_PIECE = new AsteroidPiece();
		ELETRIC_EXPLOSION = new Electric();
		ICE = new Ice();
		UNIT_PIECES = new UnitPieces();
		TIMEWARP = new TimeWarp();
		SMOKE = new Smoke();
		SHOCK_RAY = new ShockRay();
		BUBBLE = new Bubble();
		SHOCKWAVE = new Shockwave();
		COMET_TAIL = new CometTail();
		RADIO_EXPLOSION = new RadioExplosion();
		ALIEN_PIECES = new AlienPieces();
		ALIEN_EXPLOSION = new AlienExplosion();
		VORTEX = new Vortex();
		BONUS_INFO = new BonusInfo();
	}

	/**
	 * The null check makes a second call, or a call before create, do nothing.
	 */
	public static void dispose()
	{
		if (particles != null)
		{
			particles.dispose();
			particles = null;
			DUMMY_PARTICLE = null;

			SPARKLE = null;
			EXPLOSION = null;
			DUST_EXPLOSION = null;
			FIRE = null;
			DAMAGE_FIRE = null;
			ASTEROID_PIECE = null;
			ELETRIC_EXPLOSION = null;
			ICE = null;
			TIMEWARP = null;
			SMOKE = null;
			BUBBLE = null;
			SHOCK_RAY = null;
			SHOCKWAVE = null;
			COMET_TAIL = null;
			RADIO_EXPLOSION = null;
			VORTEX = null;
			ALIEN_EXPLOSION = null;
			ALIEN_PIECES = null;
			BONUS_INFO = null;
		}
	}

	/**
	 * emit(controller) already runs initParticle once, before the position is set; it runs again
	 * here so the controller sees x and y.
	 */
	public static Particle emit(float x, float y, ParticleController controller)
	{
		Particle p = emit(controller);
		p.pos.x = x;
		p.pos.y = y;

		controller.initParticle(p);
		return p;
	}

	public static Particle emit(float x, float y, float size, ParticleController controller)
	{
		Particle p = particle(controller);
		p.size = size;
		p.pos.x = x;
		p.pos.y = y;
		controller.initParticle(p);
		return p;
	}

	public static Particle emit(Vector2 pos, Vector2 vel, float size, ParticleController controller)
	{
		Particle p = particle(controller);
		p.size = size;
		p.pos.x = pos.x;
		p.pos.y = pos.y;
		p.speed.x = vel.x;
		p.speed.y = vel.y;
		controller.initParticle(p);
		return p;
	}

	public static Particle emit(ParticleController controller)
	{
		Particle p = particle(controller);
		controller.initParticle(p);
		return p;
	}

	/**
	 * With the cap active and the pool at 35 entries, the 36th call returns the dummy without
	 * resetting it, so the dummy may carry state from an earlier caller; otherwise a pooled
	 * particle is reset and bound to controller.
	 */
	private static Particle particle(ParticleController controller)
	{
		Particle p;
		if (!GameSettings.unlimitParticles && particles.size >= PARTICLE_LIMIT)
		{
			p = DUMMY_PARTICLE;
		}
		else
		{
			p = particles.get();
			p.reset(controller);
		}
		return p;
	}

	public static void update(float dt)
	{
		// When the cap is on, time runs at double rate, e.g. dt 0.016 becomes 0.032, so particles
		// finish sooner and their pool slots are freed sooner.
		if (!GameSettings.unlimitParticles) dt *= 2f;

		for (int i = 0; i < particles.size; i++)
		{
			Particle p = particles.items[i];
			if (p.alive)
			{
				// A delayed particle only counts down; it is neither updated nor drawn until delay
				// reaches zero or below.
				if (p.delay > 0)
				{
					p.delay -= dt;
				}
				else
				{
					p.controller.updateParticle(p, dt);

					if (p.color.a < 0) p.color.a = 0;

					// Particles outside the culling box, checked with scale.x as their extent,
					// keep updating but are not queued for drawing this frame.
					if (!Cull.visible(p.pos, p.scale.x))
					{
						continue;
					}
					else
					{
						// GameRenderer draws PARTICLE_LAYER_ADD with additive blending and
						// PARTICLE_LAYER with standard alpha blending.
						if (p.nonAdditive)
						{
							GameRenderer.PARTICLE_LAYER.add(p);
						}
						else
						{
							GameRenderer.PARTICLE_LAYER_ADD.add(p);
						}
					}
				}
			}
			else
			{
				// Dead particles are removed here, one frame after alive turns false; i is stepped
				// back so the same index is checked again after removal.
				particles.remove(i);
				i--;
			}
		}
	}

	public static void clear()
	{
		particles.clear();
	}

}
