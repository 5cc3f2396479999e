/*
 * Shows one save slot as a menu button whose background is drawn at 75% alpha unless pressed. Once
 * updateSlot supplies save info, it centres a title and a description over the button. A
 * first-pointer press sets isPressed, and a release inside the button plays the click effect and
 * passes this button to clickListener. Subclasses may override shouldSuspendSlot to draw the text
 * at half alpha.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.LoadSaveManager;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.translation.Translate;

public class GameSlotButton extends HudButton {
	public LoadSaveManager.SaveInfo		info;
	public DeleteGameSlotButton			deleteButton;
	public BitmapFontCache				title = new BitmapFontCache(FontAssets.fontLarge);
	public BitmapFontCache				description = new BitmapFontCache(FontAssets.font);
	private GlyphLayout					titleBounds;
	private GlyphLayout					descBounds;
	/**
	 * Lets the anonymous listener hand the outer button to clickListener, because `this` inside
	 * the listener refers to the listener itself.
	 */
	private GameSlotButton				self = this;
	/**
	 * Set by updateSlot; draw skips all text until then, because titleBounds and descBounds are
	 * still null.
	 */
	boolean init = false;
	
	public GameSlotButton(String name) {
		super(name, HudAssets.buttonBlue);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the first pointer starts a press; returning false leaves other pointers
				// unclaimed, so this listener gets no touchUp for them.
				if (pointer != 0)
					return false;
				isPressed = true;
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The release must land strictly inside the local bounds to count as a click, so
				// dragging off the button cancels it; isPressed is cleared either way.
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
	
	public void updateSlot(LoadSaveManager.SaveInfo info) {
		init = true;
		this.info = info;
		// Empty slots show the raw name plus a fixed translated text; filled slots format the name
		// and difficulty/level/battle through tags. The returned layouts keep the text widths that
		// draw uses for centring.
		if (info.empty) {
			titleBounds = title.setText(info.name, 0, 0);
			descBounds = description.setText(Translate.fromTag("main_campaign_empty"), 0, 0);
		} else {
			titleBounds = title.setText(Translate.fromFormatTag("main_campaign_title_bounds", info.name), 0, 0);	
			descBounds = description.setText(Translate.fromFormatTag("main_campaign_desc_bounds", info.dificulty,
					info.level, info.battle), 0, 0);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isPressed)
			super.draw(batch, parentAlpha);
		else
			super.draw(batch, 0.75f * parentAlpha);

		if (init) {
			float alpha = 1.0f;
			if (shouldSuspendSlot())
				alpha = 0.5f;

			// Centres horizontally, e.g. a 300-wide button with a 120-wide title gives sx = x +
			// 90; the title sits 16 below the top and the description 36 above the bottom.
			float sx = getX() + (getWidth() - titleBounds.width) * .5f;
			title.setPosition(sx, getY() + getHeight() - 16);
			title.draw(batch, alpha);

			sx = getX() + (getWidth() - descBounds.width) * .5f;
			description.setPosition(sx, getY() + 36);
			description.draw(batch, alpha);
		}
	}

	public boolean shouldSuspendSlot() {
		return false;
	}
}
