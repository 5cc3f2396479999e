/*
 * The libGDX Screen that runs a game in progress. Its constructor brings up the static subsystems
 * and dispose releases them. render drives each frame in this order: skip warm-up frames,
 * optionally sleep to cap the frame rate, clamp the step, advance any pending fade, update logic
 * with time-scaled dt, then draw. show and pause link the screen to ads, input, music and saving.
 */
package com.renrevex.asteroid.ingame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.BackgroundAssets;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.bonus.BonusManager;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameInput;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.particles.ParticleManager;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.shot.ShotManager;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.asteroid.utils.Profiler;

public class GameStage implements Screen {
	
	/**
	 * Target frame time of about 22.2 ms, which is 45 frames per second.
	 */
	static final float	vsync				= 1f/45f;
	/**
	 * Recomputed from the current delta on every limited frame. It holds how far this frame
	 * overran the target.
	 */
	static float		vsyncDiff			= 0f;
	
	/**
	 * Number of initial render calls that are ignored.
	 */
	private int	firstFrames = 5;
	
	/**
	 * GameWorld.prepare runs before every other subsystem and GameWorld.create after all of them.
	 */
	public GameStage() {
		GameWorld		.prepare();
		UnitType		.create();
		EntityAssets	.create();
		Sounds			.create();
		UnitHud			.create();
		ParticleManager	.create();
		EnemyManager	.create();
		ShotManager		.create();
		BonusManager	.create();
		Badges			.create();
		TipManager		.create();
		GameWorld		.create();
	}

	@Override
	public void dispose() {
		GameWorld		.dispose();
		TipManager		.dispose();

		BonusManager	.dispose();
		ShotManager		.dispose();
		EnemyManager	.dispose();
		ParticleManager	.dispose();
		UnitHud			.dispose();
		GameRenderer	.dispose();
		EntityAssets	.dispose();
		BackgroundAssets.dispose();
		UnitType		.dispose();
	}

	@Override
	public void show() {
		// The bottom ad is requested only when no building or unit menu is open.
		if (!UnitHud.isShowingBuildingOrUnitMenu()){
			GameContext.EVENT_HANDLER.onShowBottomAds();
		}
		Gdx.input.setInputProcessor(new GameInput());
		Sounds.fadeToMusic(Sounds.MUSIC_INGAME);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		if (LevelManager.paused){
			GameContext.saveGame();
		}else{
			GameContext.pauseGame();
		}
	}

	@Override
	public void resume() {
	}

	@Override
	public void render(float delta) {
		
		// The first five frames do no update or drawing.
		if (firstFrames > 0){
			firstFrames--;
			return;
		}

		// VSync using Thread Sleep
		if (GameSettings.limitFrameRate){
			// Sleeps only on fast frames. If delta exceeds the target, vsync + vsyncDiff equals
			// delta, so the test below fails. Example: delta 0.010 s sleeps (0.0222 − 0.010) ×
			// 1000, which truncates to 12 ms.
			if (delta > vsync){
				vsyncDiff = delta - vsync;
			}else{
				vsyncDiff = 0f;
			}
		    if (delta < vsync + vsyncDiff){
		    	long diff = (long) (((vsync + vsyncDiff) - delta)*1000);
		        try {
		            Thread.sleep(diff);
		        } catch (InterruptedException e) { }
		    }
		}
	    
		// Caps the step at 0.03 × time scale. At scale 1, a 0.1 s hitch advances the game only
		// 0.03 s.
		if (delta > GameWorld.getTimeScale() * 0.03f){
			delta = GameWorld.getTimeScale() * 0.03f;
		}
		
		// While a fade is pending, alpha rises toward 1. With a total of 1 s and 0.25 s left,
		// alpha is 0.75. The screen switches only on the frame after FADE_TIME reaches 0, and that
		// frame skips the update.
		if (GameContext.FADE_TO_SCREEN != null){
			if (GameContext.FADE_TIME > 0){
				GameContext.FADE_TIME -= delta;
				if (GameContext.FADE_TIME < 0){
					GameContext.FADE_TIME = 0;
				}
				GameRenderer.fadeColor.r = 0f;
				GameRenderer.fadeColor.g = 0f;
				GameRenderer.fadeColor.b = 0f;
				GameRenderer.fadeColor.a = 1f - (GameContext.FADE_TIME / GameContext.FADE_TIME_TOTAL);
			}else{
				GameContext.show(GameContext.FADE_TO_SCREEN);
				return;
			}
		}
		
		// The already-clamped delta is scaled again, so logic steps grow with the time scale.
		float dt = delta * GameWorld.getTimeScale();
		
		if (Profiler.IS_PROFILING){
			Profiler.LOGIC_STATS.start();
		}
		
		ShotManager			.update(dt);
		EnemyManager		.update(dt);
		GameWorld			.update(dt);
		ParticleManager		.update(dt);
		GameStats			.update(dt);
		UnitHud				.update(dt);

		if (Profiler.IS_PROFILING){
			Profiler.LOGIC_STATS.stop();
			Profiler.RENDER_STATS.start();
		}
		
		GameRenderer	.render();
		
		if (Profiler.IS_PROFILING){
			Profiler.RENDER_STATS.stop();
			Profiler.update();
		}
		
	}

	@Override
	public void resize(int w, int h) {
		// Rebuilds the renderer at the new size. GameRenderer is also released in dispose.
		GameRenderer	.dispose();
		GameRenderer	.create(w, h);
	}
}
