package com.renrevex.asteroid.ingame.background;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.assets.BackgroundAssets;

/**
 * A level's backdrop: its picture (data/backgrounds/<name>.jpg), sliding down as the battle goes on,
 * under the additive starfield, both shifting against the world camera. The texture is loaded by
 * BackgroundAssets.create and freed by dispose, after which the instance can be loaded again.
 */
public class Background implements Disposable {

	public static Background EARTH, MOON, MARS, JUPITER, SATURN, NEPTUNE, KUIPER, SURVIVAL;

	private static final float WIDTH = 480, HEIGHT = 800;	// HUD space
	private static final float SCALE = 1.1f;				// picture size over screen width
	private static final float STAR_ALPHA = 0.6f;

	public final String name;
	public Texture texture;
	/** Battle progress set by the level: 0 to 1 (survival keeps counting past 1). */
	public float time;
	private float drift;

	public static void create() {
		EARTH = new Background("earth");
		MOON = new Background("moon");
		MARS = new Background("mars");
		JUPITER = new Background("jupiter");
		SATURN = new Background("saturn");
		NEPTUNE = new Background("neptune");
		KUIPER = new Background("kuiper");
		SURVIVAL = new Background("survival");
	}

	private Background(String name) {
		this.name = name;
	}

	public void init() {
		time = 0;
		drift = 0;
	}

	public void update(float dt) {
		drift += dt;
	}

	/**
	 * Draws in HUD space; the world camera only gives the parallax.
	 */
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		// 528x1056: 24 px to spare on each side, 256 px in height; the camera stays within
		// x -8..8 and y -10..4, so the shifts below never uncover the screen
		float w = WIDTH * SCALE, h = w * texture.getHeight() / texture.getWidth();
		float x = (WIDTH - w) / 2 - camera.position.x * 2;
		float y = (HEIGHT - h + 40) * Math.min(time, 1) - 20 - camera.position.y * 2;
		batch.draw(texture, x, y, w, h);
		// brightness adds the picture over itself, up to twice as bright
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		batch.setColor(1, 1, 1, GameSettings.brightness / 100f);
		batch.draw(texture, x, y, w, h);

		// the stars move faster than the picture, as if nearer
		Texture stars = BackgroundAssets.starfieldTexture;
		float u = camera.position.x * 0.02f + drift * 0.002f;
		float v = -camera.position.y * 0.02f - drift * 0.006f;
		float du = WIDTH / stars.getWidth(), dv = HEIGHT / stars.getHeight();
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		batch.setColor(1, 1, 1, STAR_ALPHA);
		batch.draw(stars, 0, 0, WIDTH, HEIGHT, u, v + dv, u + du, v);
		batch.setColor(Color.WHITE);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void dispose() {
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}
}
