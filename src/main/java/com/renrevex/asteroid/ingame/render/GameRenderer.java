/*
 * Draws each frame in a fixed order: the background or a plain clear, then the target line and
 * range circle, then world layers through the world camera, then HUD overlays through a fixed 480
 * by 800 HUD camera. The layers, sprite batch and immediate-mode line renderer are static and
 * shared; other code such as ParticleManager.update fills the layers before render draws them.
 * create must run before render, and dispose releases the layers, batch and line renderer and
 * nulls the cameras.
 */
package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.renrevex.asteroid.engine.Entity;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.ingame.ui.UI;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.utils.Cull;

public class GameRenderer
{

	static final int circleSize = 40;
	/**
	 * One fortieth of a full turn (pi/20), so the 40 table entries span exactly 2π.
	 */
	static final float circleAngleInc = 0.15707964f;

	static final float[] circlePrecalcCos = new float[circleSize];
	static final float[] circlePrecalcSin = new float[circleSize];

	// Update precalc table
	static
	{
		// The angle is advanced before each entry, so entry 0 is at pi/20 and the last entry at
		// 2π. The circle still closes because it is drawn as a line loop.
		float a = 0.0f;
		for (int i = 0; i < circleSize; i++)
		{
			a += circleAngleInc;
			circlePrecalcCos[i] = (float) Math.cos(a);
			circlePrecalcSin[i] = (float) Math.sin(a);
		}
	}

	private static SpriteBatch			batch;
	private static OrthographicCamera	camera;
	private static float				aspectRatio;

	private static int					height;

	public static UnitLayer				UNIT_LAYER;
	public static UnitFxLayer			UNIT_FX_LAYER;

	public static EmptySlotLayer		EMPTY_LAYER;
	public static EnemyLayer			ENEMY_LAYER;
	public static EnemyFlyingLayer		ENEMY_TOP_LAYER;
	public static EnemyFxLayer			ENEMY_FX_LAYER;
	public static DroneLayer			DRONE_LAYER;
	public static ShotLayer				SHOT_LAYER;
	public static ShotLayer				SHOT_LAYER_ADD;
	public static ParticleLayer			PARTICLE_LAYER;
	public static ParticleLayer			PARTICLE_LAYER_ADD;
	public static BonusLayer			BONUS_LAYER;

	public static Color					fadeColor;
	public static float					WHITE	= Color.WHITE.toFloatBits();

	public static OrthographicCamera	hudCamera;

	private static Color				tmpColor			= new Color();
	private final static Color			rangeColor			= new Color(0.25f, 0.6f, 0.9f, 0.75f);

	private static ImmediateModeRenderer immediateModeRenderer;
	
	/**
	 * width and height matter only as an aspect ratio: the world camera is 12 units tall and
	 * 12×aspect wide, e.g. 480 by 800 gives 7.2 by 12. HUD height is fixed at 800. Cameras are
	 * rebuilt on every call, but the layers, batch and line renderer only when batch is null,
	 * which is the first call or after dispose.
	 */
	public static void create(float width, float height)
	{
		aspectRatio = width / height;
		GameRenderer.height = 800;

		camera = new OrthographicCamera(12f * aspectRatio, 12);

		hudCamera = new OrthographicCamera(480, 800);
		hudCamera.position.set(480 / 2f, 800f / 2f, 0);
		hudCamera.update();

		if (batch == null)
		{
			EMPTY_LAYER = new EmptySlotLayer();
			UNIT_LAYER = new UnitLayer();
			UNIT_FX_LAYER = new UnitFxLayer();
			ENEMY_LAYER = new EnemyLayer();
			ENEMY_TOP_LAYER = new EnemyFlyingLayer();
			ENEMY_FX_LAYER = new EnemyFxLayer();
			DRONE_LAYER = new DroneLayer();
			SHOT_LAYER = new ShotLayer();
			SHOT_LAYER_ADD = new ShotLayer();
			PARTICLE_LAYER = new ParticleLayer();
			PARTICLE_LAYER_ADD = new ParticleLayer();
			BONUS_LAYER = new BonusLayer();

			batch = new SpriteBatch();

			fadeColor = new Color();
			immediateModeRenderer = new ImmediateModeRenderer20(false, true, 0);
		}
	}

	public static void dispose()
	{
		EMPTY_LAYER = dispose(EMPTY_LAYER);
		UNIT_LAYER = dispose(UNIT_LAYER);
		UNIT_FX_LAYER = dispose(UNIT_FX_LAYER);
		ENEMY_LAYER = dispose(ENEMY_LAYER);
		ENEMY_TOP_LAYER = dispose(ENEMY_TOP_LAYER);
		ENEMY_FX_LAYER = dispose(ENEMY_FX_LAYER);
		DRONE_LAYER = dispose(DRONE_LAYER);
		SHOT_LAYER = dispose(SHOT_LAYER);
		SHOT_LAYER_ADD = dispose(SHOT_LAYER_ADD);
		PARTICLE_LAYER = dispose(PARTICLE_LAYER);
		PARTICLE_LAYER_ADD = dispose(PARTICLE_LAYER_ADD);
		BONUS_LAYER = dispose(BONUS_LAYER);

		batch = dispose(batch);
		if (immediateModeRenderer != null) {
			immediateModeRenderer.dispose();
			immediateModeRenderer = null;
		}

		camera = null;
		hudCamera = null;
	}

	/**
	 * Returns null so each caller clears its field in the same assignment. Exceptions are logged,
	 * not thrown, so one failing layer does not stop the rest from being disposed.
	 */
	private static <T extends Disposable> T dispose(T obj)
	{
		if (obj != null)
		{
			try
			{
				obj.dispose();
			} catch (Throwable t)
			{
				Gdx.app.error("AD2", "GameRenderer.dispose of " + obj + ": "
						+ t.getClass(), t);
			}
		}
		return null;
	}

	public static void render()
	{
		// move camera if needed
		if ((GameWorld.cameraPos.x != camera.position.x)
				|| (GameWorld.cameraPos.y != camera.position.y)
				|| (camera.zoom != GameWorld.cameraPos.z))
		{
			// Camera matrices are recomputed only when the position or the zoom, which is kept in
			// cameraPos.z, has changed.
			camera.position.set(GameWorld.cameraPos);
			camera.zoom = GameWorld.cameraPos.z;
			camera.update();
		}

		// set new camera for render culling
		Cull.camX = camera.position.x;
		Cull.camY = camera.position.y;
		// The cull box grows with zoom squared: zoom 1 gives 26 by 50 units, zoom 2 gives 104 by
		// 200.
		Cull.cullDistanceX = 13f * 2f * (camera.zoom * camera.zoom);
		Cull.cullDistanceY = 25f * 2f * (camera.zoom * camera.zoom);

		if (GameSettings.showBackground)
		{
			// The background is drawn in HUD coordinates, and the world camera is passed to its
			// render call.
			batch.getProjectionMatrix().set(hudCamera.combined);

			batch.begin();
			batch.setPackedColor(WHITE);
			GameWorld.background.render(batch, camera);
			batch.end();
		}
		else
		{
			GL20 gl = Gdx.graphics.getGL20();
			gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}

		if (GameWorld.station.target != null)
		{
			Enemy target = GameWorld.station.target;
			// The line and circle use the immediate-mode renderer and are drawn while the batch is
			// not begun, so the two renderers do not interleave. tmpColor holds whatever was last
			// set on it; after a frame with a target, that is the lock color set further down.
			drawSolidLine(GameWorld.station.center, target.pos, tmpColor);
		}

		if (GameWorld.station.selected != null)
		{
			Unit unit = GameWorld.station.selected;
			if (unit.def.range>0) drawSolidCircle(unit.pos, unit.def.range,
					rangeColor);
		}

		// render world
		batch.getProjectionMatrix().set(camera.combined);
		batch.begin();
		batch.enableBlending();

		EMPTY_LAYER.draw(batch);
		UNIT_LAYER.draw(batch);

		ENEMY_LAYER.draw(batch);
		ENEMY_TOP_LAYER.draw(batch);
		DRONE_LAYER.draw(batch);

		if (TipManager.unitToTap != null)
		{
			Entity unit = TipManager.unitToTap;
			// The pulse runs between 0.925 and 1.075, with a period of 2/3 of a time unit.
			float size = 1f + MathUtils.sin(GameWorld.tapUnitTime * MathUtils.PI
					* 3f) * 0.075f;
			batch.setPackedColor(WHITE);

			TextureRegion tap = TipManager.helperPointingFromRight ? EntityAssets.unitTapTopLeft
					: EntityAssets.unitTapTopRight;
			// The horizontal offset depends on which side the helper points from; the vertical
			// offset is -1.5 in both cases.
			float tapOffX = TipManager.helperPointingFromRight ? -2f * 0.2f
					: -2f * 0.8f;
			float tapOffY = TipManager.helperPointingFromRight ? -2f * 0.75f
					: -2f * 0.75f;

			batch.draw(tap, unit.pos.x + tapOffX, unit.pos.y + tapOffY,
					0.5f, 0.5f, 2, 2, size, size, 0);
		}

		if (GameWorld.station.target != null)
		{
			Enemy target = GameWorld.station.target;
			// The lock marker pulses between 1.3 and 1.7 with a period of 0.25; it is drawn
			// rotated 45 degrees and centered on the target.
			float size = 1.5f + MathUtils.sin(GameWorld.targetLockTime * MathUtils.PI
					* 8f) * 0.2f;
			tmpColor.set(1f, 0.2f, 0f, 0.75f);
			batch.setColor(tmpColor);
			batch.draw(EntityAssets.unitSelection, target.pos.x - 0.5f,
					target.pos.y - 0.5f, 0.5f, 0.5f, 1, 1, size, size, 45);
		}

		SHOT_LAYER.draw(batch);

		// Additive blending covers shots, unit effects, additive particles and enemy effects. The
		// call further down restores standard alpha blending, and the remaining layers must stay
		// after it.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		SHOT_LAYER_ADD.draw(batch);
		UNIT_FX_LAYER.draw(batch);

		PARTICLE_LAYER_ADD.draw(batch);
		ENEMY_FX_LAYER.draw(batch);

		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		PARTICLE_LAYER.draw(batch);

		BONUS_LAYER.draw(batch);

		// render UI
		batch.end();
		batch.getProjectionMatrix().set(hudCamera.combined);
		batch.begin();

		// Full-screen flash drawn under the HUD; its width of 512 covers the 480-unit HUD view.
		if (GameWorld.flashColor.a > 0)
		{
			batch.setColor(GameWorld.flashColor);
			batch.draw(HudAssets.white, 0, 0, 512, height);
		}

		batch.setPackedColor(WHITE);
		UnitHud.stage.render(batch, 0);
		UnitHud.stage.render(batch, 1);
		UnitHud.stage.render(batch, 10);

		// The fade quad is drawn after the HUD stage, so it covers HUD elements too; the tap hint
		// below is drawn over the fade.
		if (fadeColor.a > 0)
		{
			batch.setColor(fadeColor);
			batch.draw(HudAssets.white, 0, 0, 512, height);
		}

		if (TipManager.hudToTap != null)
		{
			UI hud = TipManager.hudToTap;
			TextureRegion tap = TipManager.helperPointingFromRight ? EntityAssets.unitTapTopLeft
					: EntityAssets.unitTapTopRight;
			float size = 1f + MathUtils.sin(GameWorld.tapHudTime * MathUtils.PI
					* 3f) * 0.075f;
			batch.setPackedColor(WHITE);

			float width = hud.getWidth();

			// The hint shifts right by 30% of the element's width when the helper points from the
			// right, and left otherwise.
			float tapOffX = TipManager.helperPointingFromRight ? 0.3f * width
					: -0.3f * width;

			batch.draw(tap, hud.getWorldX() + tapOffX, hud.getWorldY(),
					width, width, width, width, size, size, 0);
		}

		batch.end();
	}

	public static void screenToWorld(Vector3 v)
	{
		// Leaves v unchanged before create or after dispose.
		if (camera != null)
		{
			camera.unproject(v);
		}
	}
	
	private static void drawSolidCircle(Vector2 center, float radius, Color color)
	{
		// Each of the 40 vertices gets the same color; GL_LINE_LOOP joins the last vertex back to
		// the first.
		immediateModeRenderer.begin(camera.combined, GL20.GL_LINE_LOOP);

		for (int i = 0; i < circleSize; i++)
		{
			final float x = circlePrecalcCos[i] * radius + center.x;
			final float y = circlePrecalcSin[i] * radius + center.y;

			immediateModeRenderer.color(color.r, color.g, color.b, color.a);
			immediateModeRenderer.vertex(x, y, 0);
		}

		immediateModeRenderer.end();
	}
	
	private static void drawSolidLine(Vector2 a, Vector2 b, Color color)
	{
		// A two-vertex line in world coordinates, projected through the world camera.
		immediateModeRenderer.begin(camera.combined, GL20.GL_LINES);
		immediateModeRenderer.color(color.r, color.g, color.b, color.a);
		immediateModeRenderer.vertex(a.x, a.y, 0);
		immediateModeRenderer.color(color.r, color.g, color.b, color.a);
		immediateModeRenderer.vertex(b.x, b.y, 0);
		immediateModeRenderer.end();
	}
}
