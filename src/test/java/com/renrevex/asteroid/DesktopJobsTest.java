/*
 * Plays one running desktop game through its campaign jobs in name order, job1 to job5, each test
 * starting from the screen the one before left: the splash retrying until a server answers, a new
 * campaign slot, buying and trading station units, battle and level endings, then quitting,
 * resuming and deleting the slot. Game state is read and changed through run, and the screen is
 * driven through press, tap and frames. Waits go through waitUntil with a limit. screen and
 * content let these tests and MoreJobsTest look at the current screen and at the content an
 * InGameScreen hosts.
 */
package com.renrevex.asteroid;

import static com.renrevex.asteroid.DesktopGame.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.renrevex.asteroid.ingame.GameStage;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.assets.Sounds;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.screens.Content;
import com.renrevex.asteroid.ingame.screens.InGameScreen;
import com.renrevex.asteroid.ingame.tip.TipManager;
import com.renrevex.asteroid.main.SplashScreen;

import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.level.Battle;
import com.renrevex.asteroid.ingame.level.Level;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.screens.BattleCompleteScreenContent;
import com.renrevex.asteroid.ingame.screens.BattleLostScreenContent;
import com.renrevex.asteroid.ingame.screens.LevelCompleteScreenContent;
import com.renrevex.asteroid.ingame.screens.LevelLostScreenContent;
import com.renrevex.asteroid.ingame.unit.Station;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The desktop game's jobs, played in order on one running game, through its own screens and classes.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DesktopJobsTest {

	/**
	 * Reads the current screen through run, so each check sees the screen the game shows at that
	 * moment.
	 */
	static Screen screen() throws Exception {
		return run(() -> GameContext.GAME.getScreen());
	}

	/** The content an InGameScreen hosts. */
	static Content content(Screen screen) throws Exception {
		// content is a non-public field of InGameScreen, so it is read by reflection; passing a
		// screen that is not an InGameScreen makes field.get throw IllegalArgumentException.
		Field field = InGameScreen.class.getDeclaredField("content");
		field.setAccessible(true);
		return (Content) field.get(screen);
	}

	@Test
	public void job1_startRetriesUntilServerIsUpThenShowsMainMenu() throws Exception {
		// If a server is running it is stopped and the splash screen is set again, so the splash
		// is showing while no server answers.
		launch(false);
		if (server != null) {
			server.stop();
			server = null;
			run(() -> { GameContext.GAME.setScreen(new SplashScreen()); return null; });
		}
		Thread.sleep(6000);
		Stage splash = (Stage) field(screen(), "stage");
		assertTrue(screen() instanceof SplashScreen);
		// Counting the actors, running five more frames and counting again shows that later failed
		// attempts add no second prompt.
		int actors = run(() -> splash.getActors().size);
		frames(5);   // the prompt and its retry button are added once
		assertEquals(actors, (int) run(() -> splash.getActors().size));
		screenshot("1-splash-retry");

		// With the server up, a tap moves on from the splash; the main menu must then appear and
		// play the menu music.
		startServer();
		tap(240, 684);
		// The null check matters: with MAIN_SCREEN still null, a null current screen would
		// otherwise pass the equality test.
		waitUntil(() -> GameContext.MAIN_SCREEN != null && GameContext.GAME.getScreen() == GameContext.MAIN_SCREEN, 30);
		assertEquals(Sounds.MUSIC_MENU, Sounds.music);
		screenshot("1-main-menu");
	}

	@Test
	public void job2_newCampaignStartsFirstBattleWithTutorial() throws Exception {
		// Starts a new campaign in the first slot on easy; the first level, id 0, must open with a
		// tip showing.
		toMainMenu();
		press("main_play_story");
		tap(240, 155);   // Fighter 1, an empty slot
		press("level_easy");
		press("main_play");
		waitUntil(() -> GameContext.GAME.getScreen() instanceof GameStage, 30);
		// Twenty frames let the battle set up its level and first tip before they are read.
		frames(20);
		assertEquals(0, (int) run(() -> LevelManager.level.id));
		assertNotNull(run(() -> TipManager.current));
		screenshot("2-first-battle");
	}

	@Test
	public void job3_buildUpgradeSellRepairAndShootAsteroids() throws Exception {
		run(() -> {
			Station station = GameWorld.station;
			station.select(station.units.items[0], true);   // the command center offers its free sides
			// Selecting the command center and then an empty side is what lets buy place a unit
			// there, and the pair is repeated before each buy.
			station.select(station.getOneEmptyUnit(), true);
			int cash = GameStats.cash.value;
			station.buy(UnitType.get(15, 0));
			Unit gun = station.getOneUnit(15, 0);
			// Cash is compared with a 0.5 tolerance, so the level-0 gun of type 15 must cost
			// exactly its listed price.
			assertEquals(cash - UnitType.get(15, 0).price, GameStats.cash.value, 0.5f);

			cash = GameStats.cash.value;
			station.upgrade(gun);
			assertEquals(1, gun.level);
			// The upgrade is charged the price of the level-1 type, UnitType.get(15, 1), not a
			// difference between the two levels.
			assertEquals(cash - UnitType.get(15, 1).price, GameStats.cash.value, 0.5f);

			// Life is set to 40 by hand so repair has work to do; repair must bring it back to 100
			// and cost exactly what repairPrice reported beforehand.
			gun.life = 40;
			cash = GameStats.cash.value;
			float repairPrice = gun.repairPrice();
			station.repair(gun);
			assertEquals(100, gun.life, 0);
			assertEquals(cash - repairPrice, GameStats.cash.value, 0.5f);

			station.select(station.units.items[0], true);
			station.select(station.getOneEmptyUnit(), true);
			station.buy(UnitType.get(3, 0));   // solar panels
			Unit panels = station.getOneUnit(3, 0);
			cash = GameStats.cash.value;
			// Selling must deactivate the panels and refund exactly what sellPrice reported before
			// the sale.
			float sellPrice = panels.sellPrice();
			station.sell(panels);
			assertFalse(panels.active);
			assertEquals(cash + sellPrice, GameStats.cash.value, 0.5f);
			station.select(null, false);

			// Clearing tips and unpausing lets the battle run, and the simulation speed is toggled
			// before the long wait.
			TipManager.clear();
			LevelManager.paused = false;
			GameWorld.toggleSimulationSpeed();
			return null;
		});
		int cash = run(() -> GameStats.cash.value);
		// The new gun must shoot down an enemy within the wait, and that must raise the score and
		// lift cash above what was left after the trades.
		waitUntil(() -> EnemyManager.enemiesShotDown > 0, 120);
		assertTrue(run(() -> GameStats.score.value) > 0);
		assertTrue(run(() -> GameStats.cash.value) > cash);
		screenshot("3-battle");
	}

	/** Ends the current battle the way its last wave does, with that many enemies shot of those removed. */
	static void endBattle(int shot, int removed) throws Exception {
		run(() -> {
			Battle battle = LevelManager.level.battle;
			// Jumping to the last wave and giving it no delay makes the battle end on the next
			// update.
			battle.wave = battle.waveCount - 1;
			battle.waves[battle.wave].delay = 0;
			battle.waves[battle.wave].amount = 0;   // nothing left to spawn: the wave ends
			// The end screen goes by these counters, which are set just before unpausing: job4
			// uses 10 of 10 shot for a win and 0 of 10 for a loss.
			EnemyManager.enemiesShotDown = shot;
			EnemyManager.removedEnemies = removed;
			LevelManager.paused = false;
			return null;
		});
		// Returns once a result screen, which is an InGameScreen, is showing.
		waitUntil(() -> GameContext.GAME.getScreen() instanceof InGameScreen, 20);
	}

	/** Once its fade is over, the result screen's content is opaque and its faint background shows. */
	static void assertFadedIn() throws Exception {
		// The 600 ms sleep covers the fade; after it the content must have alpha exactly 1 and
		// every child an alpha above 0.
		Thread.sleep(600);
		run(() -> {
			Content content = content(GameContext.GAME.getScreen());
			assertEquals(1, content.getColor().a, 0);
			for (Actor actor : content.getChildren()) {
				assertTrue(actor.getColor().a > 0);
			}
			return null;
		});
	}

	@Test
	public void job4_battleAndLevelEnds() throws Exception {
		// The battle number read here is the base for every battle check that follows.
		int battle = run(() -> LevelManager.level.currBattle);
		endBattle(10, 10);
		assertTrue(content(screen()) instanceof BattleCompleteScreenContent);
		assertFadedIn();
		screenshot("4-battle-complete");
		press("level_completed_continue");
		// The level-status and unit-available screens are shown by direct calls; each one is
		// waited for, checked as faded in and closed with the same continue button.
		run(() -> { LevelManager.showLevelStatus(LevelManager.level); return null; });
		waitUntil(() -> GameContext.GAME.getScreen() instanceof InGameScreen, 20);
		assertFadedIn();
		press("level_completed_continue");
		run(() -> { LevelManager.showUnitAvailable(UnitType.get(15)); return null; });
		waitUntil(() -> GameContext.GAME.getScreen() instanceof InGameScreen, 20);
		assertFadedIn();
		press("level_completed_continue");
		assertTrue(screen() instanceof GameStage);
		// After those three screens the level's next battle, battle + 1, is running.
		assertEquals(battle + 1, (int) run(() -> LevelManager.level.currBattle));

		endBattle(0, 10);
		assertTrue(content(screen()) instanceof BattleLostScreenContent);
		assertFadedIn();
		// Replaying a lost battle keeps the same battle number, still battle + 1.
		press("level_completed_replay");
		assertTrue(screen() instanceof GameStage);
		assertEquals(battle + 1, (int) run(() -> LevelManager.level.currBattle));

		// Moving to the last battle makes the next win end the level, and that win must unlock the
		// second level.
		run(() -> { Level level = LevelManager.level; level.currBattle = level.getNumBattles() - 1; level.startOrResume(); return null; });
		endBattle(10, 10);
		assertTrue(content(screen()) instanceof LevelCompleteScreenContent);
		assertFadedIn();
		assertFalse(run(() -> LevelManager.levels[1].locked));
		screenshot("4-level-complete");
		press("level_completed_continue");
		waitUntil(() -> GameContext.GAME.getScreen() == GameContext.MAIN_SCREEN, 20);

		run(() -> {   // the chooser selects Moon, the highest unlocked level; a click on Earth selects it
			// The chooser's buttons and selected fields are read by reflection; button 0 is Earth.
			HudButton earth = ((HudButton[]) field(GameContext.MAIN_SCREEN.levelChooser, "buttons"))[0];
			earth.clickListener.click(earth);
			assertSame(earth, field(GameContext.MAIN_SCREEN.levelChooser, "selected"));
			return null;
		});
		press("main_play");   // Earth again, after it was finished
		waitUntil(() -> GameContext.GAME.getScreen() instanceof GameStage, 20);
		assertEquals(0, (int) run(() -> LevelManager.level.id));
		// Playing the finished level again starts it over at battle 0.
		assertEquals(0, (int) run(() -> LevelManager.level.currBattle));
		// The station's unit count is kept so that the retry below can be checked to restore the
		// same number of units.
		int units = run(() -> GameWorld.station.units.size);
		run(() -> { GameWorld.station.units.items[0].hit(1, 10000); return null; });   // the command center
		waitUntil(() -> GameContext.GAME.getScreen() instanceof InGameScreen, 20);
		assertTrue(content(screen()) instanceof LevelLostScreenContent);
		assertFadedIn();
		// Retrying the lost level must leave the station with as many units as it had when the
		// level started.
		press("level_retry");
		assertEquals(units, (int) run(() -> GameWorld.station.units.size));
	}

	@Test
	public void job5_quitRestoreDeleteSlot() throws Exception {
		// The station layout is recorded as text before quitting through the pause menu and its
		// confirmation, so it can be compared after the resume.
		String before = run(DesktopJobsTest::unitsAndPositions);
		run(() -> { GameContext.pauseGame(); return null; });
		press("option_quit");
		press("option_quit_confirm");
		waitUntil(() -> GameContext.GAME.getScreen() == GameContext.MAIN_SCREEN, 20);

		press("main_play_story");
		tap(240, 155);   // Fighter 1, now in use
		press("main_play");
		waitUntil(() -> GameContext.GAME.getScreen() instanceof GameStage, 20);
		frames(10);
		// Resuming from slot 1 must bring back every unit with the same type and grid position, in
		// the same order.
		assertEquals(before, run(DesktopJobsTest::unitsAndPositions));

		// quitGame is called without the pause menu; after a two-second sleep the story slots must
		// list slot 0 as in use.
		run(() -> { GameContext.quitGame(); return null; });
		Thread.sleep(2000);
		press("main_play_story");
		assertFalse(LoadSaveManager.getInfo().get(0).empty);
		screenshot("5-slots");
		tap(440, 155);   // the slot's delete icon
		// Delete asks for a confirmation naming the slot, Fighter 1; afterwards slot 0 must read
		// as empty.
		press("main_campaign_delete", "Fighter 1");
		assertTrue(LoadSaveManager.getInfo().get(0).empty);
		screenshot("5-slot-deleted");
	}

	/**
	 * Writes one typeId@arrayX,arrayY entry per station unit, each followed by a space and in list
	 * order, so two layouts compare with one assertEquals. For example, units of type 0 at 2,2 and
	 * type 15 at 3,2 give "0@2,2 15@3,2 ". No units give "", and the same units in another order
	 * do not match.
	 */
	static String unitsAndPositions() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < GameWorld.station.units.size; i++) {
			Unit unit = GameWorld.station.units.items[i];
			sb.append(unit.typeId).append('@').append(unit.arrayX).append(',').append(unit.arrayY).append(' ');
		}
		return sb.toString();
	}
}
