/*
 * Pooled, mutable state for one particle: position, velocity, color, scale, rotation, remaining
 * time, start delay and animation frame data. reset restores defaults and binds the controller
 * that will initialize and advance the particle. Fields that reset leaves alone, such as
 * textureRegion and animation, keep their previous values until that controller sets them.
 */
package com.renrevex.asteroid.ingame.particles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Particle
{
	public boolean				alive;
	public TextureRegion		textureRegion;
	public Vector2				pos		= new Vector2();
	public Vector2				speed	= new Vector2();
	public Color				color	= new Color(1f, 1f, 1f, 1f);
	public float				size;
	public float				angle	= 0f;
	public float				time	= 0f;
	public Vector2				scale	= new Vector2();
	public float				delay	= 0f;
	public float				frame;
	public int					frameCount;
	public float				width;
	public float				height;

	public TextureRegion[]		animation;

	public ParticleController	controller;
	public boolean				nonAdditive;

	public void reset(ParticleController controller)
	{
		this.controller = controller;
		pos.x = 0;
		pos.y = 0;
		speed.x = 0;
		speed.y = 0;
		frame = 0;
		frameCount = 0;
		size = 1f;
		alive = true;
		width = 1;
		height = 1;
		scale.x = 1;
		scale.y = 1;
		color.set(1f, 1f, 1f, 1f);
		angle = 0;
		time = 1f;
		delay = 0;
		alive = true;
		nonAdditive = false;
	}

}
