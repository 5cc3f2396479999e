/*
 * Turns touch and key events into game actions. A tap is hit-tested against the physics world
 * through a point query whose callback records the bonus, enemy or unit under the finger; a
 * one-finger drag pans, and a second finger pinches to zoom. Touch state lives in shared static
 * flags on GameWorld, and touchDown must run before touchDragged and touchUp because it resets
 * those flags and captures the touched objects they later read. The HUD stage sees every touch
 * first, and when it consumes one, world handling stops. Keys pause the game and, while profiling,
 * trigger debug cheats.
 */
package com.renrevex.asteroid.ingame.logic;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.bonus.Bonus;
import com.renrevex.asteroid.ingame.bonus.BonusManager;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.level.CampaignCompleteAction;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.tip.Tip;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.ingame.unit.Station;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.asteroid.utils.Profiler;

/**
 * Registered as both the input listener and the Box2D query callback, so the touched fields are
 * filled by reportFixture during the QueryAABB call inside touchDown.
 */
public class GameInput extends InputAdapter implements QueryCallback {
	/**
	 * Scratch vector reused for each screen-to-world conversion, so no allocation happens per
	 * event.
	 */
	private final Vector3 worldPos = new Vector3();
	/**
	 * World position of the primary pointer: set on touchDown, moved during a drag, and used as
	 * the fixed end when measuring pinch distance to the second pointer.
	 */
	private final Vector2 mousePos = new Vector2();

	/**
	 * Baseline distance for pinch zoom; while it is zero, touchDragged ignores the second pointer.
	 */
	private float lastPinchDistance;

	/**
	 * Results of the latest point query; they persist until the next primary touchDown so touchUp
	 * can choose between selecting and clearing.
	 */
	private Unit touchedUnit;
	private Bonus touchedBonus;
	private Enemy touchedEnemy;

	public boolean touchDown(int x, int y, int pointer, int button) {
		if (UnitHud.stage == null || GameRenderer.hudCamera == null)
			return false;

		// Each new touch starts with no drag or pinch in progress, including a second finger,
		// which then sets pinching again below.
		GameWorld.dragging = false;
		GameWorld.pinching = false;
		lastPinchDistance = 0;

		// A touch consumed by the HUD never reaches the world, and the event is still reported as
		// unhandled.
		if (UnitHud.stage.onTouchDown(GameRenderer.hudCamera, x, y, pointer))
			return false;

		GameRenderer.screenToWorld(worldPos.set(x, y, 0));

		// Any pointer beyond the first starts a pinch: its distance from the first finger's
		// position becomes the zoom baseline, and no hit test is done.
		if (pointer > 0) {
			GameWorld.pinching = true;
			lastPinchDistance = mousePos.dst(worldPos.x, worldPos.y);
			return false;
		}

		mousePos.set(worldPos.x, worldPos.y);
		GameWorld.touched();

		// Cleared before the query because reportFixture only ever sets them, so hits from an
		// earlier tap would otherwise survive.
		touchedUnit = null;
		touchedBonus = null;
		touchedEnemy = null;
		// A zero-size box at the touch point; Box2D reports fixtures whose bounds contain it, and
		// reportFixture then tests the exact shape.
		GameWorld.world.QueryAABB(this, mousePos.x, mousePos.y, mousePos.x, mousePos.y);

		// If we are tapping on something and a tip is being displayed we need to wait for confirmation.
		if (GameSettings.tipsEnabled && TipManager.unitToTap != null && TipManager.unitToTap != touchedUnit) {
			return false;
		}

		// Enemy and bonus hits act at once; an enemy hit also suppresses unit selection below, so
		// tapping an enemy over a unit targets rather than selects.
		if (touchedEnemy != null) {
			GameWorld.station.target(touchedEnemy);
		}

		if (touchedBonus != null) {
			touchedBonus.trigger();
		}

		// Selection here passes false; touchUp repeats it with true for a clean tap, which also
		// centres the camera.
		if (touchedEnemy == null && touchedUnit != null) {
			GameWorld.station.select(touchedUnit, false);
		}

		return false;
	}

	public boolean touchDragged(int x, int y, int pointer) {
		if (UnitHud.stage == null || GameRenderer.hudCamera == null)
			return false;

		// Unlike touchDown, a drag consumed by the HUD is reported as handled.
		if (UnitHud.stage.onTouchDragged(GameRenderer.hudCamera, x, y, pointer))
			return true;

		GameRenderer.screenToWorld(worldPos.set(x, y, 0));

		// While pinching, only the second pointer drives zoom; the first pointer's movement is
		// ignored, so mousePos stays where that finger touched down.
		if (GameWorld.pinching) {
			if (pointer > 0) {
				if (lastPinchDistance > 0) {
					float dst = mousePos.dst(worldPos.x, worldPos.y);
					if (dst > lastPinchDistance) {
						float diff = dst - lastPinchDistance;
						// Zoom moves a fixed 5 per event whatever the size of the change, while
						// the baseline moves only once the distance shifts by more than 0.25. With
						// baseline 2.0, a move to 2.1 adds 5 and keeps 2.0; a move to 2.3 adds 5
						// again and becomes the new baseline.
						GameSettings.zoom += 5;
						if (diff > 0.25f)
							lastPinchDistance = dst;
					} else if (dst < lastPinchDistance) {
						float diff = lastPinchDistance - dst;
						GameSettings.zoom -= 5;
						if (diff > 0.25f)
							lastPinchDistance = dst;
					}
					// Zoom is kept within 0 to 100.
					if (GameSettings.zoom > 100)
						GameSettings.zoom = 100;
					if (GameSettings.zoom < 0)
						GameSettings.zoom = 0;
				}
			}
		} else if (pointer == 0) {
			// dragPos is the offset from the last primary position. A drag starts only once its
			// squared length exceeds 0.25, that is half a world unit, so small jitters stay taps.
			// Once dragging, mousePos follows the finger and dragPos becomes the per-event delta.
			GameWorld.dragPos.x = worldPos.x - mousePos.x;
			GameWorld.dragPos.y = worldPos.y - mousePos.y;
			if (GameWorld.dragging) {
				mousePos.x = worldPos.x;
				mousePos.y = worldPos.y;
			} else if (GameWorld.dragPos.len2() > 0.25f) {
				mousePos.x = worldPos.x;
				mousePos.y = worldPos.y;
				GameWorld.dragging = true;
			}
		}

		return false;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		// Zoom is saved at the end of any pinch, before the HUD checks, so it persists even when
		// the HUD takes the release.
		if (GameWorld.pinching)
			GameSettings.saveZoom();

		if (UnitHud.stage == null || GameRenderer.hudCamera == null)
			return false;

		// When the HUD takes the release, the gesture flags are still reset and the tip manager
		// still advances.
		if (UnitHud.stage.onTouchUp(GameRenderer.hudCamera, x, y, pointer)) {
			GameWorld.dragging = false;
			GameWorld.pinching = false;
			if (GameSettings.tipsEnabled) {
				Tip tip = TipManager.getNextTip();
				TipManager.update(tip != null && tip.tapToShowTip);
			}
			return true;
		}

		// A clean primary tap: no drag, no pinch, and touchDown found neither a bonus nor an
		// enemy.
		if (pointer == 0 && !GameWorld.dragging && !GameWorld.pinching && touchedBonus == null && touchedEnemy == null) {
			if (touchedUnit != null) {
				GameWorld.cameraTarget.x = touchedUnit.pos.x;
				// The camera aims 0.5 above the unit's position.
				GameWorld.cameraTarget.y = touchedUnit.pos.y + 0.5f;
				GameWorld.station.select(touchedUnit, true);
			} else if ((!GameSettings.tipsEnabled || TipManager.unitToTap == null)
					&& (TipManager.current == null || TipManager.current.tapToClearScreen)) {
				UnitHud.hide();
				GameWorld.station.select(null, false);
			}
		}
		// Reset on every pointer's release, so lifting either finger ends a pinch.
		GameWorld.dragging = false;
		GameWorld.pinching = false;
		// TipManager.update is told whether the next tip is one shown on tap.
		if(GameSettings.tipsEnabled){
			Tip tip = TipManager.getNextTip();
			TipManager.update(tip != null && tip.tapToShowTip);
		}
		return false;
	}

	public enum SwipeDirection {
		SWIPE_X, SWIPE_Y
	}

	public boolean keyDown(int keycode) {
		// Back, menu and P pause the game and skip the debug keys.
		if (keycode == Keys.BACK || keycode == Keys.MENU || keycode == Keys.P) {
			GameContext.pauseGame();
			return false;
		}
		// Debug keys, active only while profiling: they edit stats, damage the selected unit,
		// spawn enemies and bonuses, shift background time, save, toggle tips and force campaign
		// screens.
		if (Profiler.IS_PROFILING) {
			if (keycode == Keys.L)
				GameStats.level.value++;
			if (keycode == Keys.X)
				GameStats.level.value--;
			if (keycode == Keys.A) {
				GameStats.level.value = 200;
				GameStats.cash.value = 200000;
			}
			if (keycode == Keys.C)
				GameStats.cash.value += 100;
			// Damage keys need a selected unit because they call hit on it directly.
			if (GameWorld.station.selected != null) {
				if (keycode == Keys.T)
					GameWorld.station.selected.hit(DamageType.IMPACT, 10f);
				if (keycode == Keys.Y)
					GameWorld.station.selected.hit(DamageType.FREEZE, MathUtils.random(1, 5));
				if (keycode == Keys.U)
					GameWorld.station.selected.hit(DamageType.ELECTRIC, 1f);
				if (keycode == Keys.I)
					GameWorld.station.selected.hit(DamageType.RADIOACTIVE, MathUtils.random(5, 20));
			}

			if (keycode == Keys.F)
				GameWorld.station.checkOrphans();

			if (keycode == Keys.NUM_1)
				EnemyManager.spawn(EnemyManager.ASTEROID, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.NUM_2)
				EnemyManager.spawn(EnemyManager.ASTEROID_SMALL, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.NUM_3)
				EnemyManager.spawn(EnemyManager.ASTEROID_FIRE, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.NUM_4)
				EnemyManager.spawn(EnemyManager.ASTEROID_FIRE_SMALL, 1.0f, 1.0f, 1.0f);

			if (keycode == Keys.NUM_5)
				EnemyManager.spawn(EnemyManager.ASTEROID_COMET, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.NUM_6)
				EnemyManager.spawn(EnemyManager.ASTEROID_ELECTRIC, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.NUM_7)
				EnemyManager.spawn(EnemyManager.ASTEROID_BOMB, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.NUM_8)
				EnemyManager.spawn(EnemyManager.ASTEROID_RADIOACTIVE, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.NUM_9)
				EnemyManager.spawn(EnemyManager.ASTEROID_BIG, 1.0f, 1.0f, 1.0f);

			if (keycode == Keys.NUM_0)
				EnemyManager.spawn(EnemyManager.ASTEROID_MEGA, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.F3)
				EnemyManager.spawn(EnemyManager.ALIEN_IMPACT_LINE, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.F4)
				EnemyManager.spawn(EnemyManager.ALIEN_IMPACT_DOUBLE, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.F5)
				EnemyManager.spawn(EnemyManager.ALIEN_IMPACT_TRIPLE, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.F6)
				EnemyManager.spawn(EnemyManager.ALIEN_ELECTRIC_LINE, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.F7)
				EnemyManager.spawn(EnemyManager.ALIEN_RADIO_DOUBLE, 1.0f, 1.0f, 1.0f);
			if (keycode == Keys.F8)
				EnemyManager.spawn(EnemyManager.ALIEN_BOSS, 1.0f, 1.0f, 1.0f);

			if (keycode == Keys.G && GameSettings.scoreDisplay)
				BonusManager.bonus(0, 1f);
			if (keycode == Keys.H)
				BonusManager.bonus(1, 1f);
			if (keycode == Keys.J)
				BonusManager.bonus(2, 1f);
			if (keycode == Keys.K)
				BonusManager.bonus(3, 1f);

			if (keycode == Keys.F1)
				GameWorld.background.time -= .002f;
			if (keycode == Keys.F2)
				GameWorld.background.time += .002f;

			// Save errors are printed rather than propagated, so a failed save does not escape the
			// input handler.
			if (keycode == Keys.F10) {
				try {
					GameContext.saveGame();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (keycode == Keys.M) {
				Station station = GameWorld.station;
			}

			// Enabling tips deselects and restarts the tip sequence from START; disabling clears
			// any tip on screen.
			if (keycode == Keys.N) {
				if (!GameSettings.tipsEnabled) {
					GameSettings.tipsEnabled = true;
					GameWorld.station.select(null, true);
					TipManager.show(TipManager.START);
					TipManager.update(true);
				} else {
					GameSettings.tipsEnabled = false;
					TipManager.clear();
				}
			}
			
			// These campaign screens are reachable only in campaign mode; in other modes the keys
			// do nothing.
			if (keycode == Keys.W && LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
				LevelManager.showLevelStatus(LevelManager.level);
			}
			if (keycode == Keys.E && LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
				LevelManager.showLevelEnd(LevelManager.level);
			}
			if (keycode == Keys.D && LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
				new CampaignCompleteAction().onLevelEnd(LevelManager.level);
			}
			if (keycode == Keys.Q && LevelManager.gameMode == LevelManager.CAMPAIGN_MODE) {
				GameContext.showLevelLostScreen();
			}
		}
		// InputAdapter's default, which reports the key as unhandled.
		return super.keyDown(keycode);
	}

	/**
	 * Called by Box2D for each fixture whose bounds overlap the query box; returning false ends
	 * the query and true continues it.
	 */
	public boolean reportFixture(Fixture fixture) {
		// A bounding box can contain the point without the shape doing so, hence the exact test.
		if (fixture.testPoint(mousePos)) {
			Object userData = fixture.getUserData();
			// A bonus ends the query at once, so a bonus under the finger takes priority and later
			// fixtures are not examined.
			if (userData instanceof Bonus) {
				touchedBonus = (Bonus) userData;
				return false;
			}
			// Enemies and units keep the query going, so when several overlap, the last one
			// reported is kept.
			if (userData instanceof Enemy) {
				touchedEnemy = (Enemy) userData;
			}
			if (userData instanceof Unit) {
				Unit unit = (Unit) userData;
				// Units with definition id 1 can be tapped even when inactive.
				if (unit.active || unit.def.id == UnitType.PLACEHOLDER) {
					touchedUnit = unit;
					return true;
				}
			}
		}
		return true;
	}

}
