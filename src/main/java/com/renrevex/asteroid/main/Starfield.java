/*
 * Draws a texture whose UV offset drifts a little each act, giving a slowly scrolling background;
 * the offset is static, so every instance shares it and each instance's act advances it.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Starfield extends Actor {		
	public static Vector2 starfieldUV = new Vector2();
	
	private final Texture texture;

	public Starfield(String textureName, Texture texture) {
		this.texture = texture;
	}
	
	@Override
	public void act(float dt) {
		super.act(dt);
		// Offsets advance 0.007 and 0.0025 per second and wrap at 1, so a full cycle takes about
		// 143 s horizontally and 400 s vertically.
		starfieldUV.x = (starfieldUV.x + (0.007f * dt)) % 1f;
		starfieldUV.y = (starfieldUV.y + (0.0025f * dt)) % 1f;
	}

	@Override
	public void draw(Batch spriteBatch, float parentAlpha) {
		spriteBatch.setColor(getColor());
		
		spriteBatch.draw(texture, 
						getX(), getY(), getWidth(), getHeight(),
						starfieldUV.x, starfieldUV.y, 
						starfieldUV.x + 1, starfieldUV.y - 1);
	}
}
