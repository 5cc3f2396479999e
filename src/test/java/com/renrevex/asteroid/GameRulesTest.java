/*
 * Checks single game rules, one test at a time, on a fresh easy Earth battle in slot_2 that
 * startBattle opens once with tips off. The tests run in name order and share one station: test a
 * builds the gun and panels that test b hits, the flamethrower test adds a reactor and a
 * flamethrower, test d writes slot_3 and reads it back, and test e ends Earth. build is also used
 * by MoreJobsTest to buy a unit.
 */
package com.renrevex.asteroid;

import static com.renrevex.asteroid.DesktopGame.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStage;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.DamageType;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.ingame.tip.TipRule;
import com.renrevex.asteroid.ingame.tip.TipSelectSlotToCreateShield;
import com.renrevex.asteroid.ingame.unit.Station;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.asteroid.utils.Serializer;
import com.renrevex.utils.MCrypt;
import com.renrevex.utils.OldMCrypt;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The rules the campaign jobs rest on, on a fresh Earth battle of the running desktop game.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameRulesTest {

	@BeforeClass
	public static void startBattle() throws Exception {
		// Goes to the main menu, then sets up slot_2 on easy, starts level 0 and waits for the
		// battle's GameStage and ten frames.
		toMainMenu();
		run(() -> {
			GameSettings.tipsEnabled = false;
			GameContext.newSlot("slot_2");
			LevelManager.dificultyMode = LevelManager.EASY;
			LevelManager.init(0);
			GameContext.startCampaignLevel(0);
			return null;
		});
		waitUntil(() -> GameContext.GAME.getScreen() instanceof GameStage, 20);
		frames(10);
	}

	/**
	 * Selects the command center, then an empty side, buys the level-0 unit of unitId there and
	 * returns the first such unit on the station; it needs the station to have a free side left.
	 */
	static Unit build(int unitId) {
		Station station = GameWorld.station;
		station.select(station.units.items[0], true);
		station.select(station.getOneEmptyUnit(), true);
		station.buy(UnitType.get(unitId, 0));
		return station.getOneUnit(unitId, 0);
	}

	@Test
	public void a_gunsPowerDownUntilPanelsFeedThem() throws Exception {
		// A gun alone must put the station into powerDown, and adding solar panels (type 3) must
		// end it.
		run(() -> build(15));
		frames(5);
		assertTrue(run(() -> GameWorld.station.powerDown));
		run(() -> build(3));
		frames(5);
		assertFalse(run(() -> GameWorld.station.powerDown));
	}

	@Test
	public void b_damageTypesHurtOrHinderUnits() throws Exception {
		run(() -> {
			Unit gun = GameWorld.station.getOneUnit(15, 0);
			// Expected impact loss is (100 - defense) / 100 * damage * 8; for example, defense 25
			// with damage 2 loses 0.75 * 2 * 8 = 12 life.
			float loss = (100 - gun.def.defense) / 100f * 2 * 8;
			gun.hit(DamageType.IMPACT, 2);
			assertEquals(100 - loss, gun.life, 0.01f);
			// Freeze, electric and radioactive hits set a timer equal to the amount given instead
			// of taking life.
			gun.hit(DamageType.FREEZE, 3);
			assertEquals(3, gun.freezeTime, 0);
			gun.hit(DamageType.IMPACT, 2);   // frozen units take double
			// After one normal hit and one doubled hit the total loss is 3 * loss, which is 36 in
			// the example above.
			assertEquals(100 - 3 * loss, gun.life, 0.01f);
			gun.hit(DamageType.ELECTRIC, 5);
			assertEquals(5, gun.electricTime, 0);
			gun.hit(DamageType.RADIOACTIVE, 4);
			assertEquals(4, gun.radioTime, 0);
			return null;
		});
	}

	@Test
	public void c_damageTypesActOnAsteroids() throws Exception {
		run(() -> {
			// On an asteroid, impact damage takes life one for one, while bomb damage sets
			// fireDamage and electric damage sets electronDamage to the amount given.
			Enemy asteroid = EnemyManager.spawn(EnemyManager.ASTEROID, 0, 1, 1);
			float life = asteroid.life;
			asteroid.hit(DamageType.IMPACT, 5);
			assertEquals(life - 5, asteroid.life, 0.01f);
			asteroid.hit(DamageType.BOMB, 3);
			assertEquals(3, asteroid.fireDamage, 0);
			asteroid.hit(DamageType.ELECTRIC, 7);
			assertEquals(7, asteroid.electronDamage, 0);
			asteroid.spawn();
			// With shrinkDamage at 1, a single update must leave the collision radius at a third
			// of the asteroid's size.
			asteroid.shrinkDamage = 1;
			asteroid.update(0.1f);
			assertEquals(asteroid.size / 3, asteroid.fixture.getShape().getRadius(), 0.001f);
			// Spawning a small comet must return an enemy of that type id.
			assertEquals(EnemyManager.ASTEROID_COMET_SMALL, EnemyManager.spawn(EnemyManager.ASTEROID_COMET_SMALL, 0, 1, 1).typeId);
			return null;
		});
	}

	@Test
	public void c_slotTipsWoundTheirUnitOnce() throws Exception {
		run(() -> {
			// onShowTip and canHideTip are not public, so they are called by reflection;
			// canHideTip runs twice to show that the unit is wounded only once.
			Method show = TipRule.class.getDeclaredMethod("onShowTip"), hide = TipRule.class.getDeclaredMethod("canHideTip");
			show.setAccessible(true);
			hide.setAccessible(true);
			TipRule rule = new TipSelectSlotToCreateShield(null);
			Unit unit = GameWorld.station.getOnePeripheralUnit(0);
			float life = unit.life;
			show.invoke(rule);
			hide.invoke(rule);
			hide.invoke(rule);
			// Expected life is the larger of 80% of the old life and the old life minus 20; at 100
			// that is max(80, 80) = 80, and at 50 it is max(40, 30) = 40.
			assertEquals(Math.max(life * 0.8f, life - 20), unit.life, 0.01f);
			// Clearing unitToTap keeps the tip's target from carrying over into later tests.
			TipManager.unitToTap = null;
			return null;
		});
	}

	@Test
	public void c_rendererRebuildLeaksNoShader() throws Exception {
		run(() -> {
			// Resizing the game screen must leave the number of managed shader programs unchanged.
			int shaders = ShaderProgram.getNumManagedShaderPrograms();
			GameContext.GAME_SCREEN.resize(480, 800);
			assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
			return null;
		});
	}

	@Test
	public void d_savesRoundTripAndOldEncryptedSlotsLoad() throws Exception {
		Unit unit = new Unit();
		unit.pos.set(1.5f, -7.25f);
		unit.typeId = 15;
		// A unit's pos must survive a round trip through JSON text, and the older "[x:y]" string
		// form of pos must still load.
		JSONObject saved = new JSONObject(Serializer.toJSON(unit).toString());
		Unit loaded = new Unit();
		Serializer.toObject(saved, loaded);
		assertEquals(unit.pos, loaded.pos);
		Serializer.toObject(new JSONObject("{\"pos\":\"[2.5:-3.0]\"}"), loaded);   // older saves
		assertEquals(2.5f, loaded.pos.x, 0);

		String json = "{\"info\":{\"date\":\"d\",\"dificulty\":\"Easy\",\"level\":\"Moon\",\"stationLevel\":3,\"battle\":4}}";
		// Encrypting, hex-encoding and decrypting must give back the same JSON text.
		assertEquals(json, new String(new MCrypt().decrypt(MCrypt.bytesToHex(new MCrypt().encrypt(json)))));
		run(() -> {
			// A slot written with OldMCrypt under slot_3 must still appear at index 2 of getInfo,
			// not empty and with battle 4.
			Gdx.app.getPreferences("asteroid.saved").putString("slot_3", MCrypt.bytesToHex(new OldMCrypt().encrypt(json))).flush();
			return null;
		});
		LoadSaveManager.SaveInfo info = LoadSaveManager.getInfo().get(2);
		assertFalse(info.empty);
		assertEquals(4, info.battle);
	}

	@Test
	public void e_finishingEarthUnlocksNormalAndHard() throws Exception {
		assertFalse(GameContext.isDifficultyUnlocked(LevelManager.HARD));
		// Ending Earth, levels[0], must unlock both normal and hard difficulty and unlock the
		// second level.
		run(() -> { LevelManager.showLevelEnd(LevelManager.levels[0]); return null; });
		assertTrue(GameContext.isDifficultyUnlocked(LevelManager.NORMAL));
		assertTrue(GameContext.isDifficultyUnlocked(LevelManager.HARD));
		assertFalse(run(() -> LevelManager.levels[1].locked));
	}

	@Test
	public void c_flameReachesNearTheEndOfTheFlamethrowersRange() throws Exception {
		Enemy asteroid = run(() -> {
			build(4);   // a reactor feeds it
			Unit flamethrower = build(23);
			Enemy target = EnemyManager.spawn(EnemyManager.ASTEROID, 0, 1, 100);
			target.spawn();
			// The asteroid is put straight above the flamethrower at 85% of its range and held
			// still; the flame must set it burning within five.
			target.body.setTransform(flamethrower.pos.x, flamethrower.pos.y + 0.85f * flamethrower.def.range, 0);
			target.body.setLinearVelocity(0, 0);
			return target;
		});
		waitUntil(() -> asteroid.fireDamage > 0, 5);
	}
}
