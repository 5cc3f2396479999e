/*
 * Holds the running game's shared state in static fields (the Box2D world, the station, the
 * background, the camera position and target, and the touch, drag and flash state) and advances it
 * once per frame through update. prepare must run before create, because create installs the
 * contact listener on the world that prepare builds, and dispose releases and nulls world, station
 * and background. update detects the station's death and reports game-over analytics, then steps
 * the level, bonuses, physics and station, and finally eases the camera toward a clamped target.
 * collect credits a destroyed enemy's rewards to the stats and badges.
 */
package com.renrevex.asteroid.ingame.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Disposable;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.assets.BackgroundAssets;
import com.renrevex.asteroid.ingame.background.Background;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.bonus.BonusManager;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.ingame.unit.Station;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.lorrevan.analytics.AnalyticsManager;

import fabrica.client.common.ClientCommon;

public class GameWorld {
	
	public static final int FIRST_UNIT_Y = -7;
	public static final float CAMERA_ZOOM_MIN = .8f;
	public static final float CAMERA_ZOOM_MAX = 2f;

	public static final boolean MOVE_STATION = true;
	
	public static World world;
	public static Station station;
	public static Background background;
	public static Vector3 cameraPos;
	public static Vector3 cameraTarget;
	public static Vector2 dragPos;
	public static boolean dragging;
	public static boolean pinching;
	public static Color flashColor;
	public static float flashSpeed;
	public static float tapUnitTime, tapHudTime, targetLockTime;
	private static boolean gameOver;
	private static boolean fastSimulation = false;
	private static final int SIMULATION_SCALE_FACTOR = 3;
	private static float touchCount;
	private static float timeScale = 1.0f;
	
	private static float swipeInertiaDeltaX = 0.0f;
	private static float swipeInertiaDeltaY = 0.0f;
	
	/**
	 * Builds a world with zero gravity that lets idle bodies sleep; create relies on this world
	 * already existing.
	 */
	public static void prepare () {
		world = new World(new Vector2(), true);
	}
	
	public static void create () {
		cameraPos = new Vector3();
		cameraTarget = new Vector3();
		dragPos = new Vector2();
		flashSpeed = 0.75f;
		flashColor = new Color();
		world.setContactListener(new GameContacts());
		station = new Station();

		cameraTarget.x = 0f;
		cameraTarget.y = -4f;
		
		gameOver = false;
	}
	
	/**
	 * Each field is set to the helper's null return, so a second call finds nulls and does
	 * nothing.
	 */
	public static void dispose () {
		world = dispose(world);
		station = dispose(station);
		background = dispose(background);
	}
	
	public static void createFirstUnit () {
		station.add(UnitType.get(UnitType.COMMAND_CENTER, 0), 0, FIRST_UNIT_Y, 25, 18);
	}
	
	/**
	 * Maps a value to a tier from 0 to 12, e.g. 0 gives 0, 49 gives 1, 150 gives 3 and 50000 or
	 * more gives 12; negative values fall into tier 1.
	 */
	public static int getScoreTier(int score) {
		return (score == 0)? 0 :
			   (score < 50)? 1 :
			   (score < 100)? 2 :
			   (score < 200)? 3 :
			   (score < 400)? 4 :
			   (score < 1000)? 5 :
			   (score < 4000)? 6 :
			   (score < 10000)? 7 : 
			   (score < 20000)? 8 :
			   (score < 30000)? 9 :
			   (score < 40000)? 10 :
			   (score < 50000)? 11 : 12;
	}

	public static float getTimeScale() {
		return GameWorld.timeScale;
	}
	
	public static void resetTimeScale() {
		GameWorld.timeScale = 1.0f;
		GameWorld.fastSimulation = false;
	}
	
	/**
	 * In fast mode the nominal scale is tripled, e.g. 0.5 becomes 1.5, so callers always pass the
	 * unscaled value.
	 */
	public static void setTimeScale(float nominalTimeScale) {
		if (GameWorld.isFastSimulation()) {
			GameWorld.timeScale = GameWorld.SIMULATION_SCALE_FACTOR * nominalTimeScale;
		} else {
			GameWorld.timeScale = nominalTimeScale;
		}
	}

	public static boolean isFastSimulation() {
		return GameWorld.fastSimulation;
	}
	
	/**
	 * Scales the current value by the same factor in both directions, so a scale set while fast
	 * returns to its nominal value when fast mode is switched off.
	 */
	public static void toggleSimulationSpeed() {
		if (GameWorld.fastSimulation) {
			GameWorld.timeScale /= GameWorld.SIMULATION_SCALE_FACTOR;
			GameWorld.fastSimulation = false;
		} else {
			GameWorld.timeScale *= GameWorld.SIMULATION_SCALE_FACTOR;
			GameWorld.fastSimulation = true;
		}
	}

	public static int getXpTier(int xp) {
		return getScoreTier(xp);
	}

	/**
	 * Cost grows as base to the power of deaths minus one, e.g. base 2 and a third death give 2^2
	 * = 4. With no deaths recorded the power is -1, and the fraction truncates to 0 for bases
	 * above 1.
	 */
	public static int getResurrectionGemCost() {
		int power = GameStats.deathCount.value - 1;
		int base = ClientCommon.veSettings.resurrectPremiumCreditBase;
		double gemCostDouble = Math.pow(base, power);
		int gemCost;
		// clamp to avoid int overflow
		if (gemCostDouble > 2.147483647E09) {
			gemCost = 2147483646;
		} else {
			gemCost = (int) gemCostDouble;
		}
		return gemCost;
	}
	
	public static void update (float dt) {
		// check game over
		if (gameOver == false && station.dead) {
			GameStats.deathCount.value += 1;
			if (LevelManager.gameMode == LevelManager.SURVIVAL_MODE) {
				LoadSaveManager.updateDeathCountForSurvival();
			}
			gameOver = true;
			GameWorld.resetTimeScale();
			AnalyticsManager.event(
					"Game.Over", 100, 
					"level", Integer.valueOf(LevelManager.level.id),
					"stats.station_level", Integer.valueOf(GameStats.level.value),
					"stats.score", Integer.valueOf(GameStats.score.value),
					"stats.xp", Integer.valueOf(GameStats.xp.value));
			// Separate events per level, station level, score tier and XP tier; the tier values
			// come from getScoreTier.
			String eventLvlName = "Game.Over.Lvl_" + Integer.toString(LevelManager.level.id);
			AnalyticsManager.event(eventLvlName, 200);
			String eventStLvlName = "Game.Over.StLvl_" + Integer.toString(GameStats.level.value);
			AnalyticsManager.event(eventStLvlName, 
					200);
			int scoreTier = getScoreTier(GameStats.score.value);
			String eventScoreTierName = "Game.Over.ScoreTier_" + Integer.toString(scoreTier);
			AnalyticsManager.event(eventScoreTierName, 
					200,
					"stats.score", Integer.valueOf(GameStats.score.value));
			int xpTier = getXpTier(GameStats.xp.value);
			String eventXpTierName = "Game.Over.XpTier_" + Integer.toString(xpTier);
			AnalyticsManager.event(eventXpTierName, 
					200,
					"stats.xp", Integer.valueOf(GameStats.xp.value));
			GameContext.gameOver();
		}
		
		// update timers
		if (TipManager.unitToTap != null) tapUnitTime += dt;
		if (TipManager.hudToTap != null) tapHudTime += dt;
		if (station.target != null) targetLockTime += dt;

		// update level and background
		if (LevelManager.level != null) {
			// When the level switches backgrounds, the old one is disposed and the new one gets
			// its assets before init.
			if (background != LevelManager.level.background) {
				dispose(background);
				background = LevelManager.level.background;
				BackgroundAssets.create(background);
				background.init();
			}
			if (LevelManager.paused == false) {
				LevelManager.level.update(dt);
				BonusManager.update(dt);
			}
			background.update(dt);
		}
		
		// Advances physics with 3 velocity and 2 position iterations per step.
		world.step(dt, 3, 2);
		
		// update station
		GameStats.energy.in = 0;
		GameStats.energy.out = 0;
		station.size = 0;
		station.update(dt);
		if (GameStats.energy.in - GameStats.energy.out < 0) {
			if (station.powerDown == false) {
				station.powerDown();
			}
		} else {
			if (station.powerDown) {
				station.powerUp();
			}
		}
		
		// fade out the screen flash
		if (GameWorld.flashColor.a > 0) {
			// Alpha drops by flashSpeed per second, so a full flash at 0.75 fades out in about
			// 1.33 seconds.
			GameWorld.flashColor.a -= GameWorld.flashSpeed * dt;
			if (GameWorld.flashColor.a < 0) GameWorld.flashColor.a = 0;
		}
		
		// center the camera
		if (touchCount > 0) {
			// touchCount decays by one per second and never goes below zero.
			touchCount -= dt;
			if (touchCount < 0) touchCount = 0;
		}

		// zoom
		float zoom = (100 - GameSettings.zoom) / 100f;

		if (GameSettings.autoZoom && station.selected != null) {
			cameraTarget.z = CAMERA_ZOOM_MIN + (CAMERA_ZOOM_MAX - CAMERA_ZOOM_MIN) * zoom * .5f;
			if (cameraTarget.z < CAMERA_ZOOM_MIN) cameraTarget.z = CAMERA_ZOOM_MIN;
		}
		else {
			cameraTarget.z = CAMERA_ZOOM_MIN + (CAMERA_ZOOM_MAX - CAMERA_ZOOM_MIN) * zoom;
		}
		
		if (GameWorld.MOVE_STATION && GameWorld.dragging) {
			float dragPosX = dragPos.x;
			float dragPosY = dragPos.y;
			if (dragPosX != 0 || dragPosY != 0) {
				float normalizationFactor = 1f;
				dragPosX *= normalizationFactor;
				dragPosY *= normalizationFactor;
			}
			// Each drag delta is damped per axis and also kept as inertia, so the station keeps
			// gliding once the drag ends.
			float scaledDeltaX = convertSwipeToStationMoveDistance(
					dragPosX, GameInput.SwipeDirection.SWIPE_X);
			float scaledDeltaY = convertSwipeToStationMoveDistance(
					dragPosY, GameInput.SwipeDirection.SWIPE_Y);
			station.move(scaledDeltaX, scaledDeltaY);
			// save swipe inertia
			swipeInertiaDeltaX = scaledDeltaX;
			swipeInertiaDeltaY = scaledDeltaY;
			// Clearing the delta ensures each drag movement is applied only once.
			dragPos.x = 0;
			dragPos.y = 0;
		} else {
			// swipe inertia
			if (Math.abs(swipeInertiaDeltaX) > 0.00001f || 
					Math.abs(swipeInertiaDeltaY) > 0.00001f) {
				station.move(swipeInertiaDeltaX, swipeInertiaDeltaY);
				swipeInertiaDeltaX *= 0.97f;
				swipeInertiaDeltaY *= 0.97f;
			}
			
			// One touch adds exactly 0.25, which is not enough; a second touch within about a
			// quarter second pushes the count over 0.25 and recenters the camera.
			if (touchCount > 0.25f) {
				cameraTarget.x = 0;
				cameraTarget.y = 0;
  				touchCount = 0;
			}
			
			// While a tap tip is shown, the camera follows the unit to tap, overriding any
			// recentering.
			if (GameSettings.tipsEnabled && TipManager.unitToTap != null) {
				cameraTarget.x = TipManager.unitToTap.pos.x;
				cameraTarget.y = TipManager.unitToTap.pos.y;
			}
		}
		
		// Keeps the target within x from -8 to 8 and y from -10 to 4.
		if (cameraTarget.x > 8) cameraTarget.x = 8;
		else if (cameraTarget.x < -8) cameraTarget.x = -8;
		if (cameraTarget.y > 4) cameraTarget.y = 4;
		if (cameraTarget.y < -10) cameraTarget.y = -10;
	
		if (cameraTarget.z > 2) cameraTarget.z = CAMERA_ZOOM_MAX;
		
		if (!GameWorld.dragging) {
			// Moves a dt fraction of the remaining gap each frame, e.g. 1/60 of it at 60 fps, and
			// holds still while dragging.
			GameWorld.cameraPos.x += (cameraTarget.x - GameWorld.cameraPos.x) * dt;
			GameWorld.cameraPos.y += (cameraTarget.y - GameWorld.cameraPos.y) * dt;
		}
		
		if (GameWorld.pinching) {
			// Pinching closes the zoom gap twice as fast.
			GameWorld.cameraPos.z += (cameraTarget.z - GameWorld.cameraPos.z) * dt * 2;
		}
		else {
			GameWorld.cameraPos.z += (cameraTarget.z - GameWorld.cameraPos.z) * dt;
		}
	}
	
	/**
	 * The damping factor is applied only when the swipe's sign matches the factor's sign;
	 * otherwise the raw swipe is returned.
	 */
	private static float convertSwipeToStationMoveDistance(
			float swipeAmount, GameInput.SwipeDirection swipeDirection) {
		int negativeSign = -1;
		int positiveSign = 1;
		float dampingFactor = getMovementDampingFactor(swipeDirection);
		int dampingFactorSign;
		if (dampingFactor < 0f) {
			dampingFactorSign = negativeSign;
		} else {
			dampingFactorSign = positiveSign;
		}
		float moveDist = swipeAmount;
		if ((swipeAmount < 0? negativeSign : positiveSign) == dampingFactorSign) {
			moveDist *= dampingFactor;
		}
		return moveDist;
	}
	
	/**
	 * Returns 1.15 minus the squared seed, e.g. seed 0 gives 1.15 (a 15% boost) and seed 0.5 gives
	 * 0.9. The factor turns negative once the seed exceeds about 1.07.
	 */
	private static float getMovementDampingFactor(
			GameInput.SwipeDirection swipeDir) {
		float dampingSeed;
		if (swipeDir == GameInput.SwipeDirection.SWIPE_X) {
			dampingSeed = Math.abs(station.centerCameraDeltaXPerc());
		} else {
			dampingSeed = Math.abs(station.centerCameraDeltaYPerc());
		}
		return 1f - dampingSeed * dampingSeed + .15f;
	}
	
	/**
	 * Returns null so callers can dispose a field and clear it in one assignment.
	 */
	private static <T extends Disposable> T dispose (T disposable) {
		if (disposable != null) disposable.dispose();
		return null;
	}
	
	public static void touched () {
		touchCount += 0.25f;
	}
	
	public static void miss (Enemy enemy) {
		UnitHud.missed();
	}
	
	/**
	 * Reaching requiredXP raises the level by one and resets XP to zero, dropping any surplus,
	 * e.g. 90 + 25 against 100 leaves 0.
	 */
	public static void collect (Enemy enemy) {
		GameStats.cash.value +=  enemy.getCashReward();
		GameStats.score.value += enemy.points;
		Badges.topGunPoints += enemy.points;
		GameStats.xp.value += enemy.xp;
		if (GameStats.xp.value >= GameStats.requiredXP) {
			GameStats.level.value++;
			GameStats.xp.value = 0;
		}
		// Badge progress is counted only while the badge is not yet active.
		if (Badges.asteroidBuster.active == false) {
			Badges.asteroidBuster.count++;
		}
		if (Badges.closeEncounter.active == false) {
			// alien enemy type ids
			if (enemy.typeId >= EnemyManager.ALIEN_IMPACT_LINE && 
					enemy.typeId <= EnemyManager.ALIEN_RADIO_TRIPLE) {
				Badges.closeEncounter.killedAlien = true;
			}
		}
	}
}
