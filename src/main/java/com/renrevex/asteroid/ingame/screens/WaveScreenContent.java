/*
 * Builds the overlay shown after a wave ends. Over a dimmed copy of the level background it stacks
 * a saved notice, the finished-wave count, a level progress percentage, an optional Top Gun points
 * line and a badges panel, then a continue button that returns to the game. create reads
 * LevelManager.level.battle and Badges once and bakes the values into label text, so the figures
 * do not refresh while the overlay is up. show runs the ads, reports the finished wave and updates
 * badges.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.background.BackgroundActor;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.translation.Translate;

public class WaveScreenContent extends Content {
	private BadgesPanel badgesPanel;

	@Override
	protected void create(Stage stage, final Screen parent) {
		BackgroundActor background = new BackgroundActor(LevelManager.level.background);
		background.setHeight(1024);
		background.setWidth(1024);
		background.setX(background.getWidth() / 2);
		background.setY(0);

		Color c = background.getColor();
		c.a = 0.25f;
		background.setColor(c);

		addActor(background);

		header(Translate.fromTag("level_wave_completed"));

		// print statistics
		float y = getHeight() - 90;
		Label savedLabel = new Label(Translate.fromTag("waveover_saved"), FontAssets.fontStyle);
		savedLabel.setX((getWidth() - savedLabel.getWidth()) / 2);
		savedLabel.setY(y);
		addActor(savedLabel);

		y -= 120;
		// Shows wavesFinished, while the progress line below divides wave instead; the two
		// counters are read separately.
		Label waveLabel = new Label("Current wave: " + LevelManager.level.battle.wavesFinished, FontAssets.fontLargeStyle);
		waveLabel.setX((getWidth() - waveLabel.getWidth()) / 2);
		waveLabel.setY(y);
		addActor(waveLabel);

		y -= 60;
		// Integer percentage, truncated by the division: wave 3 of 8 gives 300 / 8 = 37.
		// Multiplying before dividing keeps the result from collapsing to 0, and waveCount must be
		// non-zero.
		int progress = (LevelManager.level.battle.wave * 100) / LevelManager.level.battle.waveCount;
		Label progressLabel = new Label("Level progress: " + progress + "%", FontAssets.fontLargeStyle);
		progressLabel.setX((getWidth() - progressLabel.getWidth()) / 2);
		progressLabel.setY(y);
		addActor(progressLabel);

		y -= 60;
		// The Top Gun line is shown only below 1000000 points; at or above that it is left out and
		// nothing takes its place.
		if (Badges.topGunPoints < 1000000) {
			Label topGunLabel = new Label("Top Gun points: " + Badges.topGunPoints, FontAssets.fontLargeStyle);
			topGunLabel.setX((getWidth() - topGunLabel.getWidth()) / 2);
			topGunLabel.setY(y);
			addActor(topGunLabel);
		}

		badgesPanel = new BadgesPanel();
		badgesPanel.setX((getWidth() - badgesPanel.getWidth()) / 2);
		// The panel uses the same y as the Top Gun line, so when that line is shown both are
		// placed at the same height.
		badgesPanel.setY(y);
		addActor(badgesPanel);

		HudButton continueButton = new LabelButton("continue", 350, 64, Translate.fromTag("level_completed_continue"));
		continueButton.setX((getWidth() - continueButton.getWidth()) / 2);
		// Anchored to the footer height, independent of how far the statistics descend.
		continueButton.setY(Common.FOOTER_HEIGHT);
		continueButton.clickListener = new HudButton.ClickListener() {
			@Override
			public void click(HudButton button) {
				GameContext.backToGame();
			}
		};
		addActor(continueButton);

		// Starting at alpha zero lets the 0.3 second fade-in bring the whole group in from
		// invisible.
		getColor().a = 0.0f;
		addAction(Actions.fadeIn(0.3f));
	}

	@Override
	protected void show() {
		GameContext.showInGameAds();

		GameContext.EVENT_HANDLER.onWaveFinished(GameStats.level.value);

		// update badges
		Badges.update();
	}

}
