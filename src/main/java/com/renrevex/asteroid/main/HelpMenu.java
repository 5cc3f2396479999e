/*
 * Builds a scrolling help screen of unit, bonus, enemy, badge and credit rows. The constructor
 * shows a loading label and a back button, and places three empty groups 8000 below the label's
 * line. act counts down one second, and the next draw then calls load once to fill the groups and
 * remove the label. Every act also eases the outer group's y toward viewTarget.y, which
 * auto-scrolls steadily until a drag takes over and sets accel to zero.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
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

public class HelpMenu extends Menu {
	/**
	 * Outer container whose y act moves, so everything added to it scrolls together.
	 */
	private final Group								group;
	/**
	 * Labels go here and images go into entities or hud; font is added last among the three, so
	 * text draws over images, and all three share one y offset.
	 */
	private final Group								font;
	private final Group								entities;
	private final Group								hud;
	private final Label								loadingLabel;
	/**
	 * Desired y of group; act clamps it to 0..7500.
	 */
	private final Vector2							viewTarget = new Vector2();
	
	private final Vector2							mousePos = new Vector2();
	/**
	 * Auto-scroll rate factor; the view climbs accel*2 units per second, i.e. 20 with the initial
	 * 10, until a drag zeroes it.
	 */
	private			float							accel;
	/**
	 * Each row advances by SPACE_PER_BUTTON + 60 = 160 units.
	 */
	final static int								SPACE_PER_BUTTON = 100;
	private float									loadingTime;
	private boolean									loaded;
	
	public HelpMenu(final MainScreen mainScreen) {
		setWidth(mainScreen.stage.getWidth());
		setHeight(mainScreen.stage.getHeight());
		float y = getHeight() - 60;
		float w = getWidth();
		
		group = new Group();
		group.setX(0);
		group.setY(0);
		group.setWidth(getWidth());
		group.setHeight(getHeight());
		addActor(group);
		
		y -= 170;
		loadingLabel = new Label(Translate.fromTag("loading"), FontAssets.fontLargeStyle);
		loadingLabel.setX((w - loadingLabel.getWidth()) / 2.0f);
		loadingLabel.setY(y);
		group.addActor(loadingLabel);
		
		entities = new Group();
		// With the groups 8000 below y and load laying rows down from local height 8000, the first
		// heading lands exactly where the loading label was.
		entities.setY(y - 8000);
		entities.setWidth(getWidth());
		group.addActor(entities);

		hud = new Group();
		hud.setY(y - 8000);
		hud.setWidth(getWidth());
		group.addActor(hud);

		font = new Group();
		font.setY(y - 8000);
		font.setWidth(getWidth());
		group.addActor(font);

		header(Translate.fromTag("help_title"));
		
		// Back button
		final LabelButton backButton = new LabelButton("back", 350, 64, Translate.fromTag("main_back"));
		backButton.setX((w - 350) / 2.0f);
		backButton.setY(Common.FOOTER_HEIGHT);
		backButton.clickListener = new HudButton.ClickListener() {
			@Override public void click(HudButton button) {
				mainScreen.back();
				GameContext.EVENT_HANDLER.showInterstitialAd("MainMenu");
			}
		};
		addActor(backButton);		
		
		// One second passes before content is built.
		loadingTime = 1.0f;
		accel=10.0f;
	}

	@Override public void show() { }
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Building runs after super.draw, so the frame that triggers it still shows the loading
		// label; loaded keeps it to a single run.
		super.draw(batch, parentAlpha);
		
		// Content is built lazily once the loading delay has elapsed
		if (loadingTime > 0) {
			// Do nothing
		} else if (!loaded) {
			load();
			loaded = true;
			loadingLabel.remove();
		}
	}
	
	private void load() {
		// Sets up the static game data that the row builders read (EntityAssets.units,
		// EnemyManager.types, Badges.badges, HudAssets), so it runs before any row is added.
		GameWorld.prepare();
		UnitType.create();
		EnemyManager.create();
		EntityAssets.create();
		Badges.create();
		GameWorld.create();
		
		// Heights match the 8000 offset from the constructor, so layout counts y downward from the
		// top.
		entities.setHeight(8000);
		hud.setHeight(8000);
		font.setHeight(8000);

		float y = entities.getHeight();
		int i;

		Label unitsLabel = new Label(Translate.fromTag("help_types_units"), FontAssets.fontLargeStyle);
		unitsLabel.setX(20);
		unitsLabel.setY(y);
		font.addActor(unitsLabel);


		y -= SPACE_PER_BUTTON + 60;
		// Unit ids 2 through 29; ids with no UnitType are skipped without using up a row.
		for (i=2; i<=29; ++i) {
			UnitType unitType = UnitType.get(i);
			if (unitType==null)
				continue;
			addUnit(unitType, y);
			y -= SPACE_PER_BUTTON + 60;
		}

		// After a loop y sits 160 below the last row; adding 50 puts the next heading 110 below
		// that row's origin, e.g. last row at 1000 gives a heading at 890.
		y+=50;

		Label satellitesLabel = new Label(Translate.fromTag("help_bonus_satellites"), FontAssets.fontLargeStyle);
		satellitesLabel.setX(20);
		satellitesLabel.setY(y);
		font.addActor(satellitesLabel);

		// The point bonus row appears only when score display is on; cash, repair and nuke rows
		// always follow at bonus indices 1 to 3.
		if (GameSettings.scoreDisplay) {
			y -= SPACE_PER_BUTTON + 60;
			addBonus(0, "help_point_bonus", y);
		}
		y -= SPACE_PER_BUTTON + 60;
		addBonus(1, "help_cash_bonus", y);
		y -= SPACE_PER_BUTTON + 60;
		addBonus(2, "help_repair_bonus", y);
		y -= SPACE_PER_BUTTON + 60;
		addBonus(3, "help_nuke_bonus", y);

		// Same spacing as the +50 steps elsewhere: down one row, then back up 50 for the heading.
		y=y-SPACE_PER_BUTTON-60+50;

		Label enemiesLabel = new Label("Enemy types", FontAssets.fontLargeStyle);
		enemiesLabel.setX(20);
		enemiesLabel.setY(y);
		font.addActor(enemiesLabel);


		y-=SPACE_PER_BUTTON+60;

		// Lists the first seven entries of EnemyManager.types, indices 0 to 6.
		for (i=0; i<=6; ++i){
			EnemyType type = EnemyManager.types[i];
			addEnemy(type,y);
			y-=SPACE_PER_BUTTON+60;
		}
		y+=50;

		Label badgesLabel = new Label(Translate.fromTag("help_badges"), FontAssets.fontLargeStyle);
		badgesLabel.setX(20);
		badgesLabel.setY(y);
		font.addActor(badgesLabel);


		y-=SPACE_PER_BUTTON+60;
		for (i = 0; i< Badges.badges.length;i++){
			Badge type = Badges.badges[i];
			addBadge(type,y);
			y-=SPACE_PER_BUTTON+60;
		}

		y+=50;

		Label creditsLabel = new Label(Translate.fromTag("help_credits"), FontAssets.fontLargeStyle);
		creditsLabel.setX((getWidth() - creditsLabel.getWidth()) / 2.0f);
		creditsLabel.setY(y);
		font.addActor(creditsLabel);

		y-=SPACE_PER_BUTTON+60;

		addCredit(HudAssets.iconRenrevex, Translate.fromTag("help_credits_by"), "contact@studio.example", y);
	}
	
	/**
	 * The image sits at x=10 with its bottom at y; the title's top lines up with the image top (y
	 * + imageHeight - titleHeight); the wrapped description sits 5 below the title, and the stat
	 * line sits at y+10 near the image bottom.
	 */
	private void addUnit(UnitType unit, float y) {
		Image image = new Image(EntityAssets.units[unit.id]);
		image.setX(10);
		image.setY(y);
		entities.addActor(image);

		Label title = new Label(unit.name, FontAssets.fontLargeStyle);
		title.setX(150);
		title.setY(image.getHeight()+y - title.getHeight());
		font.addActor(title);
			
		Label description = new Label(unit.description, FontAssets.fontStyle);
		description.setWidth(getWidth()-170);
		description.setAlignment(Align.left);
		description.setX(150);
		description.setY(title.getY() - title.getHeight() - 5);
		description.setWrap(true);
		font.addActor(description);

		Label stateDetail = new Label(stateDetail(unit), FontAssets.fontSmallStyle);
		stateDetail.setWidth(getWidth()-150);
		stateDetail.setAlignment(Align.left);
		stateDetail.setX(150);
		stateDetail.setY(y+10);
		stateDetail.setWrap(true);
		font.addActor(stateDetail);
	}

	private void addBonus(int bonus, String translation, float y) {
		Image image = new Image(HudAssets.bonus[bonus]);
		image.setX(10);
		image.setY(y);
		hud.addActor(image);
		
		Label title = new Label(Translate.fromTag(translation), FontAssets.fontLargeStyle);
		title.setX(150);
		title.setY(image.getHeight()+y - title.getHeight());
		font.addActor(title);
			
		// The description tag is the title tag plus "_desc", e.g. "help_cash_bonus_desc".
		Label description = new Label(Translate.fromTag(translation+"_desc"), FontAssets.fontStyle);
		description.setWidth(getWidth()-170);
		description.setAlignment(Align.left);
		description.setX(150);
		description.setY(title.getY() - title.getHeight() - 5);
		description.setWrap(true);
		font.addActor(description);
	}

	private void addEnemy(EnemyType type, float y){
		// Image
		Image image;
		// Fire asteroids use a particle texture; other types build a throwaway Enemy only to learn
		// which assetType indexes EntityAssets.enemies.
		if(type.id==EnemyManager.ASTEROID_FIRE){
			image = new Image(HudAssets.particleFire);
		} else {
			Enemy fakeEnemy = new Enemy();
			fakeEnemy.init(type, 1, 1);
			image = new Image(EntityAssets.enemies[fakeEnemy.assetType]);
		}
		image.setX(10);
		image.setY(y);
		entities.addActor(image);

		// Description
		Label title = new Label(type.name, FontAssets.fontLargeStyle);
		title.setX(150);
		title.setY(image.getHeight()+y - title.getHeight());
		font.addActor(title);
		
		Label description = new Label(type.description, FontAssets.fontStyle);
		description.setWidth(getWidth()-170);
		description.setAlignment(Align.top, Align.left);
		description.setX(150);
		description.setY(title.getY() - title.getHeight() - 5);
		description.setWrap(true);
		font.addActor(description);
	}

	private void addBadge(Badge badge, float y){
		// Image
		Image image = new Image(HudAssets.badges[badge.assetId]);
		// Badge icons are forced to 128x128 whatever their region size, so every badge row has the
		// same image height.
		image.setHeight(128);
		image.setWidth(128);
		image.setX(10);
		image.setY(y);
		hud.addActor(image);

		// Description
		Label title = new Label(badge.name, FontAssets.fontLargeStyle);
		title.setX(150);
		title.setY(image.getHeight()+y - title.getHeight());
		font.addActor(title);

		Label description = new Label(badge.description, FontAssets.fontStyle);
		description.setWidth(getWidth()-170);
		description.setAlignment(Align.left);
		description.setX(150);
		description.setY(title.getY() - title.getHeight() - 5);
		description.setWrap(true);
		font.addActor(description);
	}

	private void addCredit(TextureRegion image, String title, String description, float y){
		// Image
		Image img = new Image(image);
		// Centres the credit block: the image top is at y+128, the title 10 below the image, and
		// the wrapped, centred description 5 below the title.
		img.setX((getWidth() - img.getWidth()) / 2.0f);
		img.setY(y+128 - img.getHeight());
		hud.addActor(img);

		// Title
		Label titleLabel = new Label(title, FontAssets.fontStyle);
		titleLabel.setX((getWidth() - titleLabel.getWidth()) / 2.0f);
		titleLabel.setY(y+128-10 - img.getHeight() - titleLabel.getHeight());
		font.addActor(titleLabel);

		// Description
		Label descriptionLabel = new Label(description, FontAssets.fontStyle);
		descriptionLabel.setWidth(getWidth()-20);
		descriptionLabel.setAlignment(Align.center);
		descriptionLabel.setX((getWidth() - descriptionLabel.getWidth()) / 2.0f);
		descriptionLabel.setY(titleLabel.getY() - titleLabel.getHeight() - 5);
		descriptionLabel.setWrap(true);
		font.addActor(descriptionLabel);
	}

	/**
	 * Builds one line of "Label:value" pairs, each followed by three spaces. Defense is always
	 * listed. Attack types and the two drone ids also get damage, range, speed and rate; shield
	 * types get range; mines and deflectors get damage.
	 */
	private String stateDetail(UnitType type){
		String result="";
		ArrayList<String> states = new ArrayList<String>();
		if(type.type==UnitType.TYPE_ATTACK || type.id==UnitType.MINE ||type.id==UnitType.DEFLECTOR || type.id==UnitType.ATTACK_DRONE || type.id==UnitType.SUPER_DRONE)
			states.add("state_damage");
		if(type.type==UnitType.TYPE_ATTACK || type.type==UnitType.TYPE_SHIELD || type.id==UnitType.ATTACK_DRONE || type.id==UnitType.SUPER_DRONE)
			states.add("state_range");
		if(type.type==UnitType.TYPE_ATTACK || type.id==UnitType.ATTACK_DRONE || type.id==UnitType.SUPER_DRONE)
			states.add("state_speed");
		if(type.type==UnitType.TYPE_ATTACK || type.id==UnitType.ATTACK_DRONE || type.id==UnitType.SUPER_DRONE)
			states.add("state_rate");
		states.add("state_defense");


		for(String state : states){
			if(state == "state_damage"){
				result+=Translate.fromTag(state)+":"+Math.round( type.damage)+"   ";
			}if(state == "state_range"){
				result+=Translate.fromTag(state)+":"+Math.round( type.range)+"   ";
			}if(state == "state_speed"){
				// Adding 0.5 before rounding pushes fractions upward, e.g. speed 2.3 shows 3.
				result+=Translate.fromTag(state)+":"+Math.round( type.speed+0.5)+"   ";
			}if(state == "state_rate"){
				// Rate is shown as its reciprocal, e.g. rate 0.25 gives round(4.5) = 5.
				result+=Translate.fromTag(state)+":"+Math.round( 1.0/ type.rate+0.5)+"   ";
			}if(state == "state_defense"){
				result+=Translate.fromTag(state)+":"+Math.round( type.defense)+"   ";
			}


		}

		return result;
	}
	
	@Override
	public void act(float dt) {
		super.act(dt);
		
		// Keeps the scroll target within 0..7500, the span of the content.
		if (viewTarget.y>7500)viewTarget.y=7500;
		if (viewTarget.y<0) viewTarget.y = 0;
		
		// Closes 3*dt of the remaining gap each frame, e.g. a gap of 100 at dt 1/60 moves 5 units,
		// so scrolling eases out smoothly.
		group.setY(group.getY() + (viewTarget.y - group.getY()) * 3 * dt);
		
		// Auto-scroll waits for the loading delay to finish, and stops for good once accel is
		// zero.
		if (loadingTime > 0) {
			loadingTime -= dt;
		} else if (accel > 0){
			viewTarget.y+=accel*2*dt;
		}
	}
	
	@Override
	public void touchDown(float x, float y) {
		// Records the starting point so the first drag delta is measured from the touch.
		mousePos.x = x;
		mousePos.y = y;
	}
	
	@Override
	public void touchDragged(float x, float y) {
		// Moves the target opposite to the drag's y change, e.g. y going from 300 to 320 lowers it
		// by 20; zeroing accel ends auto-scroll for good.
		viewTarget.y -= y - mousePos.y;
		mousePos.x = x;
		mousePos.y = y;
		accel=0;
	}
}
