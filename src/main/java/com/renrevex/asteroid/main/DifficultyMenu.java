/*
 * Lets the player pick the campaign difficulty from three stacked buttons. Each button first
 * checks whether its difficulty is unlocked. If not, a prompt above the buttons names the locked
 * level. If so, the button sets the shared difficulty, initializes campaign mode, pops the stack
 * and opens the level chooser. The prompt is cleared whenever the menu is shown.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.HudButton.ClickListener;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.translation.Translate;
import com.lorrevan.analytics.AnalyticsManager;

public class DifficultyMenu extends Menu {
	static final int SPACE_PER_BUTTON = 100;
	
	/**
	 * Assigned near the end of the constructor, after the click listeners are created; they only
	 * read it on a click, by which time it is set.
	 */
	private Label difficultyLockPrompt;

	public DifficultyMenu(final MainScreen mainScreen) {
		setWidth(mainScreen.stage.getWidth());
		setHeight(mainScreen.stage.getHeight());

		header(Translate.fromTag("main_play_story"));
		float y = getHeight() - 150.0f;

		float w = getWidth();
		// The first button sits 300 below the top; with height 800, easy, normal and hard land at
		// 500, 400 and 300.
		y -= 50 + SPACE_PER_BUTTON;
		LabelButton easyButton = new LabelButton("easy", 350, 64, Translate.fromTag("level_easy"));
		easyButton.setX((w - easyButton.getWidth()) / 2f);
		easyButton.setY(y);
		easyButton.clickListener = new ClickListener() {
			@Override
			public void click(HudButton button) {
				// A locked choice only updates the prompt and leaves the difficulty and the menu
				// stack unchanged.
				if (!GameContext.isDifficultyUnlocked(LevelManager.EASY)) {
					difficultyLockPrompt.setText(
							Translate.fromFormatTag("difficulty_lock_prompt", Translate.fromTag("level_easy")));
				} else {
					AnalyticsManager.event("Clicks.EasyButton", 100);
					LevelManager.dificultyMode = LevelManager.EASY;
					LevelManager.init(LevelManager.CAMPAIGN_MODE);
					mainScreen.groupStack.pop(); // This is a pop
					mainScreen.show(mainScreen.levelChooser);
				}
			}
		};
		addActor(easyButton);

		y -= SPACE_PER_BUTTON;
		LabelButton normalButton = new LabelButton("normal", 350, 64,
				Translate.fromTag("level_normal"));
		normalButton.setX((w - normalButton.getWidth()) / 2f);
		normalButton.setY(y);
		normalButton.clickListener = new ClickListener() {

			@Override
			public void click(HudButton button) {
				if (!GameContext.isDifficultyUnlocked(LevelManager.NORMAL)) {
					difficultyLockPrompt.setText(
							Translate.fromFormatTag("difficulty_lock_prompt", Translate.fromTag("level_normal")));
				} else {
					AnalyticsManager.event("Clicks.NormalButton", 100);
					LevelManager.dificultyMode = LevelManager.NORMAL;
					LevelManager.init(LevelManager.CAMPAIGN_MODE);
					mainScreen.groupStack.pop(); // This is a pop
					mainScreen.show(mainScreen.levelChooser);
				}
			}
		};
		addActor(normalButton);
		
		y -= SPACE_PER_BUTTON;
		LabelButton hardButton = new LabelButton("hard", 350, 64, Translate.fromTag("level_hard"));
		hardButton.setX((w - hardButton.getWidth()) / 2f);
		hardButton.setY(y);
		hardButton.clickListener = new ClickListener() {

			@Override
			public void click(HudButton button) {
				if (!GameContext.isDifficultyUnlocked(LevelManager.HARD)) {
					difficultyLockPrompt.setText(
							Translate.fromFormatTag("difficulty_lock_prompt", Translate.fromTag("level_hard")));
				} else {
					AnalyticsManager.event("Clicks.HardButton", 100);
					LevelManager.dificultyMode = LevelManager.HARD;
					LevelManager.init(LevelManager.CAMPAIGN_MODE);
					mainScreen.groupStack.pop(); // This is a pop
					mainScreen.show(mainScreen.levelChooser);
				}
			}
		};
		addActor(hardButton);
		
		//Difficulty lock prompt:
		y -= 50.0f;
		difficultyLockPrompt = new Label("", FontAssets.fontStyle);
		difficultyLockPrompt.setWrap(true);
		difficultyLockPrompt.setX(40.0f);
		// The prompt sits 150 below the top, between the header and the easy button; with height
		// 800 it is at 650.
		difficultyLockPrompt.setY(getHeight() - 150.0f);
		difficultyLockPrompt.setWidth(450.0f);
		difficultyLockPrompt.setAlignment(Align.center);
		addActor(difficultyLockPrompt);

		// The back button sits at the footer height, centered like the difficulty buttons.
		LabelButton backButton = new LabelButton("back", 350, 64, Translate.fromTag("main_back"));
		backButton.setX((w - backButton.getWidth()) / 2f);
		backButton.setY(Common.FOOTER_HEIGHT);
		backButton.clickListener = new ClickListener() {
			@Override
			public void click(HudButton button) {
				mainScreen.back();
			}
		};
		addActor(backButton);
	}
	
	@Override
	public void show() {
		// Clearing on show stops an old lock message from lingering when the menu is opened again.
		difficultyLockPrompt.setText("");
	}
}
