/*
 * Plays the desktop game's other jobs in name order on one running game, opened at the main menu
 * with tips off: survival with saving, resuming, dying, resurrecting and score upload, then
 * nickname change, options, gem store, gems for cash, help, badges and the campaign ending. gems
 * reads the client library's cached premium balance, touch fires a UnitHud control's handler found
 * by reflection, and backToMenu quits to the menu. Several jobs start from where the previous one
 * left the game, and job5 buys through GameRulesTest.build.
 */
package com.renrevex.asteroid;

import static com.renrevex.asteroid.DesktopGame.*;
import static com.renrevex.asteroid.DesktopJobsTest.content;
import static com.renrevex.asteroid.DesktopJobsTest.screen;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.GameStage;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.hud.UnitHud;
import com.renrevex.asteroid.ingame.render.GameRenderer;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.screens.GemStoreScreen;
import com.renrevex.asteroid.ingame.screens.HelpScreenContent;
import com.renrevex.asteroid.ingame.screens.LeaderboardPanel;
import com.renrevex.asteroid.ingame.screens.SurvivalScreenContent;
import com.renrevex.asteroid.ingame.ui.UI;
import com.renrevex.asteroid.main.CampaignCompleteScreen;
import com.renrevex.asteroid.main.SurvivalMenu;
import com.renrevex.asteroid.options.GameOptionsScreen;

import fabrica.api.client.ClientAPIProxy;
import fabrica.client.common.ClientCommon;
import fabrica.credit.constants.CreditEnums.CurrencyType;
import fabrica.social.api.response.body.LeaderboardRankInfo;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.HttpUtils;
import fabrica.utils.json.JsonReader;

import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The desktop game's other jobs: survival, its menu, options, gem store, gems, help, badges and the
 * campaign ending, on one running game with the server stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MoreJobsTest {

	@BeforeClass
	public static void start() throws Exception {
		toMainMenu();
		run(() -> { GameSettings.tipsEnabled = false; return null; });
	}

	static long gems() {
		// Reads the client library's cached PremiumCurrency balance.
		return ClientCommon.creditManager.getCachedCreditBalance(CurrencyType.PremiumCurrency);
	}

	static void touch(String hudField) throws Exception {
		// hudField names a static UnitHud field holding a UI; its onTouch handler is called
		// directly, as a tap on it would call it.
		run(() -> { UI button = (UI) field(UnitHud.class, hudField); button.onTouch.onTouch(button); return null; });
	}

	static void backToMenu() throws Exception {
		// quitGame, then a two-second sleep before the next press on the menu.
		run(() -> { GameContext.quitGame(); return null; });
		Thread.sleep(2000);
	}

	@Test
	public void job1_survivalSavesResumesDiesUploadsAndResurrects() throws Exception {
		press("main_play_survival");
		press("main_play");
		waitUntil(() -> GameContext.GAME.getScreen() instanceof GameStage, 20);
		assertEquals(LevelManager.SURVIVAL_MODE, (int) run(() -> LevelManager.gameMode));
		// A gun is built before the save so the resumed game can be told apart from a new one.
		run(() -> { GameRulesTest.build(15); GameContext.saveGame(); return null; });
		waitUntil(LoadSaveManager::isSurvivalSaved, 10);
		backToMenu();

		press("main_play_survival");
		press("main_resume");
		waitUntil(() -> GameContext.GAME.getScreen() instanceof GameStage, 20);
		assertNotNull(run(() -> GameWorld.station.getOneUnit(15, 0)));   // the saved game resumed

		long gems = gems();
		// The score is set to 777 before the command center is destroyed so the uploaded score can
		// be found among the ranks.
		run(() -> { GameStats.score.value = 777; GameWorld.station.units.items[0].hit(1, 10000); return null; });
		// The first death must show the resurrect button; touching it must revive the station,
		// hide the button and cost exactly one gem.
		waitUntil(() -> ((UI) field(UnitHud.class, "resurrectButton")).visible, 20);
		touch("resurrectButton");
		waitUntil(() -> !GameWorld.station.dead && !((UI) field(UnitHud.class, "resurrectButton")).visible, 20);
		assertEquals(gems - 1, gems());
		// the new HUD's hidden resurrect button (bottom left, 440 by 76) lets a tap there through
		assertFalse(run(() -> UnitHud.stage.onTouchDown(GameRenderer.hudCamera, 220, 762, 0)));

		// The weekly ranks, fetched straight from the server with the session key, must put 777
		// first.
		List<LeaderboardRankInfo> ranks = ClientCommon.socialApi.leaderboardAPI()
				.getRanks(SocialEnums.LeaderboardRankType.Weekly, ClientCommon.sessionManager.getCachedSessionKey()).getBody().getRankList();
		assertEquals(777, ranks.get(0).score);

		// A second death ends the run and must bring up the survival end screen.
		run(() -> { GameWorld.station.units.items[0].hit(1, 10000); return null; });
		waitUntil(() -> GameContext.GAME.getScreen() != GameContext.GAME_SCREEN && content(GameContext.GAME.getScreen()) instanceof SurvivalScreenContent, 40);
		screenshot("7-survival-end");
	}

	@Test
	public void job2_nicknameChangesOnServerUnlessTaken() throws Exception {
		// A second device handshakes with the server and takes the name Taken, so the menu's later
		// attempt to use that name must be refused.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("osPlatform", "Desktop");
		params.put("deviceKey", "other");
		String url = "http://localhost:" + port + "/";
		params.put("sessionKey", new JsonReader().parse(HttpUtils.connect(url + "api/user/handshake", params, ClientAPIProxy.HttpMethod.POST)).get("body").getString("sessionKey"));
		params.put("newUsername", "Taken");
		HttpUtils.connect(url + "api/user/updateUsername", params, ClientAPIProxy.HttpMethod.POST).close();

		backToMenu();
		press("main_play_survival");
		// The survival menu is the group held by MAIN_SCREEN's groupStack, reached by reflection.
		SurvivalMenu menu = run(() -> (SurvivalMenu) field(field(GameContext.MAIN_SCREEN, "groupStack"), "group"));
		run(() -> { ((TextField) field(menu, "nicknameField")).setText("Taken"); return null; });
		press("main_update_username");
		// A taken name must show the duplicate warning; a free name, Ace, must become the
		// session's username and appear in the leaderboard as the player's own row.
		assertTrue(run(() -> ((Label) field(menu, "duplicatedUsernameWarning")).isVisible()));
		run(() -> { ((TextField) field(menu, "nicknameField")).setText("Ace"); return null; });
		press("main_update_username");
		assertEquals("Ace", ClientCommon.sessionManager.getUsername());
		waitUntil(() -> field(LeaderboardPanel.class, "ranking") != null, 20);
		@SuppressWarnings("unchecked")
		List<LeaderboardRankInfo> ranking = (List<LeaderboardRankInfo>) field(LeaderboardPanel.class, "ranking");
		assertTrue(ranking.stream().anyMatch(rank -> rank.isPlayerSelf && rank.username.equals("Ace")));
		screenshot("7-survival-menu");
	}

	@Test
	public void job3_optionsAreSavedAndApplied() throws Exception {
		backToMenu();
		run(() -> { GameContext.GAME.setScreen(new GameOptionsScreen(GameContext.MAIN_SCREEN, false)); return null; });
		Thread.sleep(1000);
		boolean sound = GameSettings.soundEnabled;
		press("option_sounds");
		assertEquals(!sound, GameSettings.soundEnabled);
		// The sound switch must change both the live setting and the value stored in the
		// asteroid.settings preferences.
		assertEquals(!sound, Gdx.app.getPreferences("asteroid.settings").getBoolean("sound", sound));
		press("option_advanced");
		boolean background = GameSettings.showBackground;
		press("option_show_background");
		assertEquals(!background, GameSettings.showBackground);
		press("option_back");
		press("main_help");   // help from the options, before any game
		assertTrue(content(screen()) instanceof HelpScreenContent);
		// Escape on the help screen must lead back to the options screen it was opened from.
		run(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.ESCAPE));
		assertTrue(screen() instanceof GameOptionsScreen);
		press("option_back");
		assertSame(GameContext.MAIN_SCREEN, screen());
	}

	@Test
	public void job4_gemStorePurchaseIsUnpaid() throws Exception {
		// Pressing a gem pack and the ad-free offer in the store must leave the gem balance
		// unchanged.
		long gems = gems();
		run(() -> { GameContext.showGemStore(GameContext.MAIN_SCREEN); return null; });
		Thread.sleep(1000);
		assertTrue(screen() instanceof GemStoreScreen);
		press("gem_pack", "$0.99", 20);
		press("ad_free", "$2.99");   // shown: this user is not ad-free
		screenshot("7-gem-store");
		assertEquals(gems, gems());
		press("option_back");
		assertSame(GameContext.MAIN_SCREEN, screen());
	}

	@Test
	public void job5_gemBuysCashInBattle() throws Exception {
		press("main_play_survival");
		press("main_play");
		waitUntil(() -> GameContext.GAME.getScreen() instanceof GameStage, 20);
		long gems = gems();
		int cash = run(() -> GameStats.cash.value);
		run(() -> { GameRulesTest.build(15); return null; });   // opens the build menu with its gem button
		// price is the cash the build took, so cash must end above its level after the build once
		// the gem is traded.
		int price = run(() -> cash - GameStats.cash.value);
		touch("buildMenuGemToCashButton");
		// The gem-to-cash button must cost exactly one gem.
		waitUntil(() -> gems() == gems - 1, 20);
		assertTrue(run(() -> GameStats.cash.value) > cash - price);
	}

	@Test
	public void job6_helpFromMainMenu() throws Exception {
		backToMenu();
		press("main_help");
		assertTrue(content(screen()) instanceof HelpScreenContent);
		Thread.sleep(1500);
		screenshot("7-help");
		// Escape on help opened from the main menu returns to the main menu.
		run(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.ESCAPE));
		assertSame(GameContext.MAIN_SCREEN, screen());
	}

	@Test
	public void job7_badgesAreEarnedAndSaved() throws Exception {
		run(() -> {
			// Killing an alien must earn closeEncounter; after create, loadBadges must bring the
			// earned badge back.
			Badges.closeEncounter.killedAlien = true;
			Badges.update();
			assertTrue(Badges.closeEncounter.active);
			Badges.create();
			LoadSaveManager.loadBadges();
			assertTrue(Badges.closeEncounter.active);
			return null;
		});
	}

	@Test
	public void job8_campaignEndingUnlocksSurvival() throws Exception {
		run(() -> {
			// Starts level 6 on normal in a new slot_4 and ends it at once; that must unlock
			// survival and mark the campaign completed, and continue must show the
			// campaign-complete screen, which goes back to the main menu by itself.
			GameContext.newSlot("slot_4");
			LevelManager.dificultyMode = LevelManager.NORMAL;
			LevelManager.init(0);
			GameContext.startCampaignLevel(6);
			LevelManager.showLevelEnd(LevelManager.level);
			return null;
		});
		assertTrue(GameSettings.isSurvivalModeUnlocked());
		assertTrue(Badges.worldSaviour.campaignCompleted);
		press("level_completed_continue");
		waitUntil(() -> GameContext.GAME.getScreen() instanceof CampaignCompleteScreen, 20);
		screenshot("7-campaign-complete");
		waitUntil(() -> GameContext.GAME.getScreen() == GameContext.MAIN_SCREEN, 40);
	}
}
