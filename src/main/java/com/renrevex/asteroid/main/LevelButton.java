/*
 * Draws a level icon on a map, centred each frame on its level's icon coordinates plus a shared
 * View offset. update binds a level: it stores the position, scales the size by iconSize and lays
 * out the name and a battle counter. draw dims locked levels to 0.4 and overlays a lock icon; a
 * highlighted button pulses instead. Text is drawn after the icon, and clicks work as in the slot
 * button: a first-pointer press, then a release inside the button.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.level.Level;

public class LevelButton extends HudButton {
	public Level							level;
	/**
	 * x/y hold the level icon's centre; width/height keep the unscaled region size, so each update
	 * scales from the base size rather than compounding.
	 */
	public Rectangle						bounds;
	public boolean							highlight;
	public BitmapFontCache					title;
	public BitmapFontCache					description;
	private GlyphLayout						titleBounds;
	private GlyphLayout						descBounds;
	/**
	 * Advances only while highlight is set and drives the pulse.
	 */
	private float							time;

	private LevelButton						self;
	/**
	 * Shared offset added to every button position in act.
	 */
	private final View						view;

	public LevelButton(String name, TextureRegion image, View view){
		super(name, image);
		this.view = view;
		setWidth(image.getRegionWidth());
		setHeight(image.getRegionHeight());

		title = new BitmapFontCache(FontAssets.fontLarge);
		description = new BitmapFontCache(FontAssets.fontSmall);

		bounds = new Rectangle(0,0, getWidth(), getHeight());

		self = this;
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0)
					return false;
				isPressed = true;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if (clickListener != null && hit(x, y)) {
					Common.clickEffect();
					clickListener.click(self);
				}
				isPressed = false;
			}

			public boolean hit(float x, float y) {
				return (x > 0 && x < getWidth() && y > 0 && y < getHeight());
			}
		});
	}

	public void update(Level level){
		this.level = level;
		bounds.x = level.iconX;
		bounds.y = level.iconY;
		// E.g. a 128-wide region with iconSize 0.5 gives a 64-wide button.
		setWidth(bounds.width * level.iconSize);
		setHeight(bounds.height * level.iconSize);

		if(level.locked){
			titleBounds = title.setText(level.name, 0 ,0);
		} else {
			titleBounds = title.setText(level.name, 0 ,0);
		}
		// E.g. currBattle 2 of 5 shows "Battle 2/5".
		descBounds = description.setText("Battle "+level.currBattle+"/"+level.numBattles, 0 ,0);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Button pos
		setX(bounds.x + view.x - getWidth()/2);
		setY(bounds.y + view.y - getHeight()/2);

		// Highlight time
		if(highlight){
			time+=delta;
		}

		// Rotation grows by one unit per second without bound.
		setRotation(getRotation() + 1.0f * delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Background
		float locked = 1.0f;
		if (level.locked) {
			locked = 0.4f;
		} 
		
		if(highlight){
			// Brightness swings between 0.5 and 1.0 with a 2/3 second period; a highlighted button
			// ignores the locked dimming.
			float highlight = 0.75f + 0.25f*MathUtils.sin(time*MathUtils.PI*3.0f);
			setColor(highlight, highlight, highlight, 1.0f);
		} else {
			setColor(locked, locked, locked, 1.0f);
		}
		super.draw(batch, parentAlpha);

		// Lock
		if (level.locked) {
			batch.setColor(1,1,1,0.5f);
			TextureRegion iconLock = HudAssets.iconLock;
			// The 48x48 lock icon is centred on the button at half alpha.
			batch.draw(iconLock, getX() + (getWidth() - 48) / 2, getY() + (getHeight() - 48) / 2, 48, 48);
		}
		
		// Title
		if(titleBounds!= null) {
			// Text is fully opaque while pressed and 75% otherwise; the title baseline sits at the
			// button bottom, and the description 24 below it.
			title.setColors(1, 1, 1, isPressed ? 1.0f : 0.75f);
			float sx = getX() + (getWidth() - titleBounds.width) * .5f;
			title.setPosition(sx, getY());
			title.draw(batch, parentAlpha);
		}

		// Description
		if(descBounds != null) {
			float sx = getX() + (getWidth() - descBounds.width) * .5f;
			description.setColors(1, 1, 1, isPressed ? 1.0f : 0.75f);
			description.setPosition(sx, getY() - 24);
			description.draw(batch, parentAlpha);
		}
	}

	/**
	 * Offset fields are package-private, so other code in this package moves every button sharing
	 * this View.
	 */
	public static class View {
		float x, y;
	}
}
