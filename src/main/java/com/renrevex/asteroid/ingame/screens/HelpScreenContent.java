/*
 * Builds a scrolling help page listing unit types, bonus satellites, enemy types, badges and a
 * credits entry, and returns to the previous screen from a back button. The constructor shows a
 * loading label and parks three empty layers 8000 units below it. act counts loadingTime down, and
 * the next draw then calls load() once to fill the layers with rows 160 units apart. Afterwards
 * act eases the whole group toward viewTarget, which auto-scrolls slowly until a touch drag takes
 * over.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.GameSettings;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.badges.Badge;
import com.renrevex.asteroid.ingame.badges.Badges;
import com.renrevex.asteroid.ingame.enemy.Enemy;
import com.renrevex.asteroid.ingame.enemy.EnemyManager;
import com.renrevex.asteroid.ingame.enemy.EnemyType;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.hud.LabelButton;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.asteroid.ingame.unit.UnitType;
import com.renrevex.translation.Translate;

import java.util.ArrayList;

public class HelpScreenContent extends Content {

	final static int SPACE_PER_BUTTON = 100;

	/**
	 * Y position the group eases toward; act clamps it to 0..7500 each frame.
	 */
	private final Vector2 viewTarget = new Vector2();

	/**
	 * Last touch position, so that each drag event moves the view only by the distance since the
	 * previous event.
	 */
	private final Vector2 mousePos = new Vector2();

	private final Screen previousScreen;

	/**
	 * When true, load() creates the game registries before reading unit, enemy and badge data from
	 * them.
	 */
	private final boolean initializeGameWorld;

	private final Group group;

	private final Label loadingLabel;

	/**
	 * Layers added in this order, so labels in font draw over the icons in entities and hud.
	 */
	private final Group entities;

	private final Group hud;

	private final Group font;

	/**
	 * accel is the auto-scroll speed, applied doubled per second and zeroed by the first drag;
	 * loadingTime is the seconds left before load() runs.
	 */
	private float accel, loadingTime;

	private boolean loaded;

	public HelpScreenContent(Stage stageBack, Screen previousScreen, boolean initializeGameWorld) {
		setWidth(stageBack.getWidth());
		setHeight(stageBack.getHeight());

		this.previousScreen = previousScreen;
		this.initializeGameWorld = initializeGameWorld;

		// Ends 230 below the top after the further 170, which is where the loading label and the
		// first section title sit.
		float y = this.getHeight() - 60;
		float w = this.getWidth();

		group = new Group();
		group.setX(0);
		group.setY(0);
		group.setWidth(this.getWidth());
		group.setHeight(this.getHeight());
		addActor(group);

		y -= 170;

		loadingLabel = new Label(Translate.fromTag("loading"), FontAssets.fontLargeStyle);
		loadingLabel.setX((w - loadingLabel.getWidth()) / 2);
		loadingLabel.setY(y);
		group.addActor(loadingLabel);

		entities = new Group();
		// The layers get height 8000 in load() and place rows downward from local y 8000, so this
		// offset puts the first row at the loading label's height.
		entities.setY(y - 8000);
		entities.setWidth(this.getWidth());
		group.addActor(entities);

		hud = new Group();
		hud.setY(y - 8000);
		hud.setWidth(this.getWidth());
		group.addActor(hud);

		font = new Group();
		font.setY(y - 8000);
		font.setWidth(this.getWidth());
		group.addActor(font);

		header(Translate.fromTag("help_title"));

		LabelButton backButton = new LabelButton("back", 350, 64, Translate.fromTag("main_back"));
		backButton.setX((w - 350) / 2);
		backButton.setY(Common.FOOTER_HEIGHT);
		// Returns to the screen given to the constructor and asks the event handler for an
		// interstitial ad.
		backButton.clickListener = new HudButton.ClickListener() {
			public void click(HudButton button) {
				GameContext.GAME.setScreen(previousScreen);
				GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
			}
		};
		addActor(backButton);

		// One second of loading text, then auto-scroll at 10 * 2 = 20 units per second.
		loadingTime = 1;
		accel = 10;
	}

	@Override
	protected void create(Stage stage, Screen previousScreen) {
	}

	@Override
	public void show() {
	}

	@Override
	public void draw(Batch batch, float alpha) {
		// Drawing first means the frame that starts the slow load still shows the loading label.
		super.draw(batch, alpha);

		if (loadingTime > 0)
			return;

		if (!loaded) {
			load();
			loaded = true;
			loadingLabel.remove();
		}
	}

	private void load() {
		// Must run before the rows below read UnitType, EnemyManager.types, EntityAssets and
		// Badges.
		if (initializeGameWorld) {
			GameWorld.prepare();
			UnitType.create();
			EnemyManager.create();
			EntityAssets.create();
			Badges.create();
			GameWorld.create();
		}

		entities.setHeight(8000);
		hud.setHeight(8000);
		font.setHeight(8000);

		float y = entities.getHeight();

		// Structures
		Label title = new Label(Translate.fromTag("help_types_units"), FontAssets.fontLargeStyle);
		title.setX(20);
		title.setY(y);
		font.addActor(title);

		// Each entry row takes 160 units of height.
		y -= 160;

		// Only ids 2 to 29 are listed, and ids with no registered type leave no gap.
		for (int i = 2; i <= 29; i++) {
			UnitType type = UnitType.get(i);
			if (type == null)
				continue;

			addUnit(type, y);
			y -= 160;
		}

		// Bonus
		y += 50;

		title = new Label(Translate.fromTag("help_bonus_satellites"), FontAssets.fontLargeStyle);
		title.setX(20);
		title.setY(y);
		font.addActor(title);

		// The point bonus row appears only when scores are displayed; without it the cash row
		// takes its place directly under the title.
		if (GameSettings.scoreDisplay) {
			y -= 160;
			addBonus(0, "help_point_bonus", y);
		}

		y -= 160;
		addBonus(1, "help_cash_bonus", y);
		y -= 160;
		addBonus(2, "help_repair_bonus", y);
		y -= 160;
		addBonus(3, "help_nuke_bonus", y);

		// Enemies

		y += 50;
		y -= 160;

		title = new Label("Enemy types", FontAssets.fontLargeStyle);
		title.setX(20);
		title.setY(y);
		font.addActor(title);

		y -= 160;

		// Reads exactly the first seven enemy types, so EnemyManager.types must hold at least
		// seven entries.
		for (int i = 0; i <= 6; i++) {
			EnemyType type = EnemyManager.types[i];
			addEnemy(type, y);
			y -= 160;
		}

		// Badges
		y += 50;

		title = new Label(Translate.fromTag("help_badges"), FontAssets.fontLargeStyle);
		title.setX(20);
		title.setY(y);
		font.addActor(title);

		y -= 160;

		for (int i = 0; i < Badges.badges.length; i++) {
			Badge badge = Badges.badges[i];
			addBadge(badge, y);
			y -= 160;
		}

		// Credits

		y += 50;

		title = new Label(Translate.fromTag("help_credits"), FontAssets.fontLargeStyle);
		// Unlike the left-aligned section titles, the credits title is centred.
		title.setX((this.getWidth() - title.getWidth()) / 2);
		title.setY(y);
		font.addActor(title);

		y -= 160;

		addCredit(HudAssets.iconRenrevex, Translate.fromTag("help_credits_by"), "contact@studio.example", y);
		y -= 160;
	}

	private void addUnit(UnitType type, float y) {
		// The sprite is looked up by the unit's id.
		Image icon = new Image(EntityAssets.units[type.id]);
		icon.setX(10);
		icon.setY(y);
		entities.addActor(icon);

		Label label = new Label(type.name, FontAssets.fontLargeStyle);
		label.setX(150);
		// Aligns the top of the name with the top of the icon.
		label.setY(icon.getHeight() + y - label.getHeight());
		font.addActor(label);

		Label desc = new Label(type.description, FontAssets.fontStyle);
		desc.setWidth(this.getWidth() - 170);
		desc.setAlignment(Align.left);
		desc.setX(150);
		// Description sits just under the name, with a 5 unit gap.
		desc.setY(label.getY() - label.getHeight() - 5);
		desc.setWrap(true);
		font.addActor(desc);

		// The stat line sits 10 above the bottom of the row in the small font.
		Label descStates = new Label(stateDetail(type), FontAssets.fontSmallStyle);
		descStates.setWidth(this.getWidth() - 150);
		descStates.setAlignment(Align.left);
		descStates.setX(150);
		descStates.setY(y + 10);
		descStates.setWrap(true);
		font.addActor(descStates);
	}

	private void addBonus(int type, String tag, float y) {
		Image icon = new Image(HudAssets.bonus[type]);
		icon.setX(10);
		icon.setY(y);
		hud.addActor(icon);

		Label label = new Label(Translate.fromTag(tag), FontAssets.fontLargeStyle);
		label.setX(150);
		label.setY(icon.getHeight() + y - label.getHeight());
		font.addActor(label);

		Label desc = new Label(Translate.fromTag(tag + "_desc"), FontAssets.fontStyle);
		desc.setWidth(this.getWidth() - 170);
		desc.setAlignment(Align.left);
		desc.setX(150);
		desc.setY(label.getY() - label.getHeight() - 5);
		desc.setWrap(true);
		font.addActor(desc);
	}

	private void addEnemy(EnemyType type, float y) {
		TextureRegion texture;

		// The fire asteroid is shown with the fire particle texture instead of an entity sprite.
		if (type.id == EnemyManager.ASTEROID_FIRE) {
			texture = HudAssets.particleFire;
		}
		else {
			// A throwaway enemy is initialised only to learn which sprite index its type uses.
			Enemy enemy = new Enemy();
			enemy.init(type, 1, 1);
			texture = EntityAssets.enemies[enemy.assetType];
		}

		Image icon = new Image(texture);
		icon.setX(10);
		icon.setY(y);
		entities.addActor(icon);

		Label label = new Label(type.name, FontAssets.fontLargeStyle);
		label.setX(150);
		label.setY(icon.getHeight() + y - label.getHeight());
		font.addActor(label);

		Label desc = new Label(type.description, FontAssets.fontStyle);
		desc.setWidth(this.getWidth() - 170);
		desc.setAlignment(Align.top, Align.left);
		desc.setX(150);
		desc.setY(label.getY() - label.getHeight() - 5);
		desc.setWrap(true);
		font.addActor(desc);
	}

	private void addBadge(Badge badge, float y) {
		Image icon = new Image(HudAssets.badges[badge.assetId]);
		// Badge icons are forced to 128 square regardless of texture size.
		icon.setHeight(128);
		icon.setWidth(128);
		icon.setX(10);
		icon.setY(y);
		hud.addActor(icon);

		Label label = new Label(badge.name, FontAssets.fontLargeStyle);
		label.setX(150);
		label.setY(icon.getHeight() + y - label.getHeight());
		font.addActor(label);

		Label desc = new Label(badge.description, FontAssets.fontStyle);
		desc.setWidth(this.getWidth() - 170);
		desc.setAlignment(Align.left);
		desc.setX(150);
		desc.setY(label.getY() - label.getHeight() - 5);
		desc.setWrap(true);
		font.addActor(desc);
	}

	private void addCredit(TextureRegion icon, String name, String text, float y) {
		Image image = new Image(icon);
		image.setX((this.getWidth() - image.getWidth()) / 2);
		// Puts the image's top edge 128 above y; a 64 high image would span y+64 to y+128.
		image.setY(128 + y - image.getHeight());
		hud.addActor(image);

		Label label = new Label(name, FontAssets.fontStyle);
		label.setX((this.getWidth() - label.getWidth()) / 2);
		// Name label goes 10 below the image, centred, with the text below it.
		label.setY(128 - 10 + y - image.getHeight() - label.getHeight());
		font.addActor(label);

		Label desc = new Label(text, FontAssets.fontStyle);
		desc.setWidth(this.getWidth() - 20);
		desc.setAlignment(Align.center);
		desc.setX((this.getWidth() - desc.getWidth()) / 2);
		desc.setY(label.getY() - label.getHeight() - 5);
		desc.setWrap(true);
		font.addActor(desc);
	}

	/**
	 * Builds the stat line from the unit's kind and id: attack types show all five stats, shield
	 * types show range and defense, and every unit shows defense, always in the order damage,
	 * range, speed, rate, defense.
	 */
	private String stateDetail(UnitType type) {
		String desc = "";
		ArrayList<String> states = new ArrayList<String>();

		if (type.type == UnitType.TYPE_ATTACK || type.id == UnitType.MINE || type.id == UnitType.DEFLECTOR || type.id == UnitType.ATTACK_DRONE || type.id == UnitType.SUPER_DRONE)
			states.add("state_damage");

		if (type.type == UnitType.TYPE_ATTACK || type.type == UnitType.TYPE_SHIELD || type.id == UnitType.ATTACK_DRONE || type.id == UnitType.SUPER_DRONE)
			states.add("state_range");

		if (type.type == UnitType.TYPE_ATTACK || type.id == UnitType.ATTACK_DRONE || type.id == UnitType.SUPER_DRONE)
			states.add("state_speed");

		if (type.type == UnitType.TYPE_ATTACK || type.id == UnitType.ATTACK_DRONE || type.id == UnitType.SUPER_DRONE)
			states.add("state_rate");

		states.add("state_defense");

		for (String string : states) {
			if (string == "state_damage")
				desc += Translate.fromTag(string) + ":" + Math.round(type.damage) + "   ";
			if (string == "state_range")
				desc += Translate.fromTag(string) + ":" + Math.round(type.range) + "   ";
			if (string == "state_speed")
				desc += Translate.fromTag(string) + ":" + Math.round(type.speed + 0.5) + "   ";

			if (string == "state_rate")
				desc += Translate.fromTag(string) + ":" + Math.round(1.0 / type.rate + 0.5) + "   ";
			if (string == "state_defense")
				desc += Translate.fromTag(string) + ":" + Math.round(type.defense) + "   ";
		}

		return desc;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Clamping here bounds both the auto-scroll and drags.
		if (viewTarget.y > 7500)
			viewTarget.y = 7500;
		if (viewTarget.y < 0)
			viewTarget.y = 0;

		// Closes 3 * delta of the remaining distance each frame; at 60 fps, a target 100 away
		// moves the group 5.
		group.setY(group.getY() + (viewTarget.y - group.getY()) * 3 * delta);

		// The loading delay runs out before auto-scroll begins, and auto-scroll stays off once a
		// drag has set accel to 0.
		if (loadingTime > 0)
			loadingTime -= delta;
		else if (accel > 0)
			viewTarget.y += accel * 2 * delta;
	}

	@Override
	public void touchDown(float screenX, float screenY) {
		mousePos.x = screenX;
		mousePos.y = screenY;
	}

	@Override
	public void touchDragged(float screenX, float screenY) {
		// A move of d in screenY lowers the target by d.
		viewTarget.y -= (screenY - mousePos.y);

		mousePos.x = screenX;
		mousePos.y = screenY;
		// Stops auto-scroll for the rest of this screen's life.
		accel = 0;
	}

}
