package com.renrevex.asteroid.ingame.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.renrevex.asteroid.ingame.GameSettings;

/**
 * A level's picture on the result screens. As the callers lay it out (x = width / 2), x is the
 * middle of the box: the picture starts at x - width / 2 and keeps its aspect at the box height.
 */
public class BackgroundActor extends Actor {

	private final Background background;

	public BackgroundActor(Background background) {
		this.background = background;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (GameSettings.showBackground) {
			Color c = getColor();
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			float w = getHeight() * background.texture.getWidth() / background.texture.getHeight();
			batch.draw(background.texture, getX() - getWidth() / 2, getY(), w, getHeight());
		}
	}
}
