/*
 * Builds an in-game overlay announcing that a unit type has become available, stacking centered
 * labels and the unit's image beneath a header, over a dimmed copy of the level background. create
 * lays the actors out top-down from a running y coordinate and then starts a fade-in. show runs
 * the ads, reports the finished wave with the current level value and updates badges. The continue
 * button returns to the game through GameContext.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameStats;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.background.BackgroundActor;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.level.LevelManager;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.translation.Translate;

public class UnitAvailableScreenContent extends Content {
	/**
	 * Supplies both the large name label and the index into EntityAssets.units, so it must be
	 * non-null with a valid id before create runs.
	 */
	private UnitType availableUnitType;

	public UnitAvailableScreenContent(UnitType availableUnitType) {
		this.availableUnitType = availableUnitType;
	}

	@Override
	protected void create(Stage stage, final Screen parent) {
		BackgroundActor background = new BackgroundActor(LevelManager.level.background);
		background.setHeight(1024);
		background.setWidth(1024);
		// The background is 1024 wide, so this offsets it by half its own width, 512.
		background.setX(background.getWidth() / 2);
		background.setY(0);

		Color c = background.getColor();
		// Alpha 0.25 dims the level background so the labels in front of it stay readable.
		c.a = 0.25f;
		background.setColor(c);

		addActor(background);

		header(Translate.fromTag("unit_available"));

		// Layout walks downward: the saved notice sits 90 below the top, the heading 120 lower,
		// then 60-step drops for the name and the image. Each actor is centered by subtracting its
		// own width, which a Label already has from its text when constructed.
		float y = getHeight() - 90;
		Label savedLabel = new Label(Translate.fromTag("waveover_saved"), FontAssets.fontStyle);
		savedLabel.setX((getWidth() - savedLabel.getWidth()) / 2);
		savedLabel.setY(y);
		addActor(savedLabel);

		y -= 120;

		Label availableLabel = new Label(Translate.fromTag("unit_available") + ":", FontAssets.fontStyle);
		availableLabel.setX((getWidth() - availableLabel.getWidth()) / 2);
		availableLabel.setY(y);
		addActor(availableLabel);

		y -= 60;
		Label unitLabel = new Label(availableUnitType.name, FontAssets.fontLargeStyle);
		unitLabel.setX((getWidth() - unitLabel.getWidth()) / 2);
		unitLabel.setY(y);
		addActor(unitLabel);

		y -= 60;
		// The image is placed so that its top edge, not its bottom, sits at y, hanging below the
		// name label.
		Image unitImage = new Image(EntityAssets.units[availableUnitType.id]);
		unitImage.setX((getWidth() - unitImage.getWidth()) / 2);
		unitImage.setY(y - unitImage.getHeight());
		addActor(unitImage);

		HudButton continueButton = new LabelButton("continue", 350, 64, Translate.fromTag("level_completed_continue"));
		continueButton.setX((getWidth() - continueButton.getWidth()) / 2);
		// The button is anchored to the footer height rather than the running y, so it stays put
		// however far the labels descend.
		continueButton.setY(Common.FOOTER_HEIGHT);
		continueButton.clickListener = new HudButton.ClickListener() {
			@Override
			public void click(HudButton button) {
				GameContext.backToGame();
			}
		};
		addActor(continueButton);

		// Alpha starts at zero so the 0.3 second fade-in takes the whole group, children included,
		// from invisible to opaque.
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
