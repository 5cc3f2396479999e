/*
 * Shows the campaign victory screen: a starfield, a drifting win image and text labels that all
 * start transparent. render fades the image in at 0.2 alpha per second, then runs a ten-second
 * countdown whose last five seconds fade it back out. Once the countdown goes negative, render
 * hands over to the main screen. Every frame the starfield and labels copy the image's alpha, so
 * one value drives the whole fade. hide disposes the screen's textures and stage.
 */
package com.renrevex.asteroid.main;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.Sounds;

public class CampaignCompleteScreen implements Screen {
	private final Texture texture;
	private final Texture starfieldTexture;
	private final Stage stage;
	private final Starfield starfield;
	private final Image image;
	private final Label winLabel;
	private final Label win2Label;
	private final Label win3Label;
	private Label survivalLabel;

	/**
	 * Zero during the fade-in; set to 10 once the image is fully opaque and counted down from
	 * there.
	 */
	float time;

	public CampaignCompleteScreen() {
		texture = new Texture("data/win.png");
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		starfieldTexture = new Texture("data/starfield.jpg");
		starfieldTexture.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		starfieldTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// ExtendViewport keeps at least 512 by 800 world units visible, so the stage sizes below
		// are in those units.
		stage = new Stage(new ExtendViewport(512, 800));

		starfield = new Starfield("starfield", starfieldTexture);
		// The starfield is a square as wide as the stage is tall.
		starfield.setWidth(stage.getHeight());
		starfield.setHeight(stage.getHeight());
		stage.addActor(starfield);

		image = new Image(texture);
		image.setX((stage.getWidth() - image.getWidth()) / 2f + 50);
		image.setY(stage.getHeight() / 2f - image.getHeight() / 2f + 50);

		final float toX = image.getX() - 100;
		final float toY = image.getY() - 100;
		image.setScaleX(0.9f);
		image.setScaleY(0.9f);

		Color color = image.getColor();
		color.a = 0;
		image.setColor(color);
		stage.addActor(image);
		// The 21-second drift outlasts the roughly 15 seconds the screen runs (5 s fade-in plus
		// the 10 s countdown), so the image is still moving when the screen ends.
		image.addAction(
				parallel(scaleTo(1.3f, 1.3f, 21), moveTo(toX, toY, 21)));

		// Labels
		winLabel = new Label("VICTORY!", FontAssets.fontLargeStyle);
		winLabel.setX((stage.getWidth() - winLabel.getWidth()) / 2f);
		winLabel.setY(stage.getHeight() - winLabel.getHeight() - 50);
		color = winLabel.getColor();
		color.a = 0;
		winLabel.setColor(color);

		win2Label = new Label("Mission complete", FontAssets.fontLargeStyle);
		win2Label.setX((stage.getWidth() - win2Label.getWidth()) / 2f);
		win2Label.setY(stage.getHeight() - win2Label.getHeight() - 100);
		color = win2Label.getColor();
		color.a = 0;
		win2Label.setColor(color);

		win3Label = new Label(
				"The interdimensional wormhole is closed and the aliens and their asteroid attacks are defeated. Earth is safe again.",
				FontAssets.fontStyle);
		win3Label.setAlignment(Align.center);
		win3Label.setWidth(stage.getWidth() - 100);
		win3Label.setX(50);
		win3Label.setWrap(true);
		win3Label.setY(stage.getHeight() - 300);
		color = win3Label.getColor();
		color.a = 0;
		win3Label.setColor(color);

		stage.addActor(winLabel);
		stage.addActor(win2Label);
		stage.addActor(win3Label);
		
		// The survival label exists only when this flag is set, which is why render checks it for
		// null.
		if (GameContext.SURVIVAL_JUST_ACTIVATED) {
			survivalLabel = new Label("Survival Mode UNLOCKED!", FontAssets.fontStyle);
			survivalLabel.setX((stage.getWidth() - survivalLabel.getWidth()) / 2f);
			survivalLabel.setY(40);
			color = survivalLabel.getColor();
			color.a = 0;
			survivalLabel.setColor(color);
			stage.addActor(survivalLabel);
		}

		time = 0;
	}

	@Override
	public void dispose() {
		texture.dispose();
		starfieldTexture.dispose();
		stage.dispose();
	}

	@Override
	public void show() {
		Sounds.playWin();
	}

	@Override
	public void hide() {
		// Disposing on hide frees the textures and stage, so a fresh instance is needed to show
		// this screen again.
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void render(float delta) {
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Act
		if (time > 0) {
			time -= delta;

			if (time < 5) {
				Color color = image.getColor();
				// Fades out over the last five seconds of the countdown; at time 2.5 the alpha is
				// 0.5.
				color.a = time / 5f;
				image.setColor(color);
			}

			if (time < 1) {
				if (time < 0) {
					// SCREEN END!
					Color color = image.getColor();
					color.a = 0;
					image.setColor(color);
					GameContext.loadScreen(new Runnable() {
						public void run() {
							GameContext.GAME.setScreen(GameContext.MAIN_SCREEN);
							GameContext.MAIN_SCREEN.home();
						}
					});
					// Returning skips acting and drawing the stage on the frame the hand-over is
					// requested.
					return;
				}
			}
		} else {
			if (image.getColor().a < 1) {
				Color color = image.getColor();
				// At 0.2 per second the fade-in takes five seconds; once alpha passes 1 it is
				// clamped and the countdown starts.
				color.a += 0.2f * delta;
				image.setColor(color);
				if (image.getColor().a > 1) {
					color = image.getColor();
					color.a = 1;
					image.setColor(color);
					time = 10;
				}
			} else {
				Color color = image.getColor();
				color.a = 1;
				image.setColor(color);
			}
		}

		float a = image.getColor().a;
		Color color = starfield.getColor();
		color.a = a;
		starfield.setColor(color);
		color = winLabel.getColor();
		color.a = a;
		winLabel.setColor(color);
		color = win2Label.getColor();
		color.a = a;
		win2Label.setColor(color);
		color = win3Label.getColor();
		color.a = a;
		win3Label.setColor(color);
		if (survivalLabel != null) {
			color = survivalLabel.getColor();
			color.a = a;
			survivalLabel.setColor(color);
		}

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}
}
