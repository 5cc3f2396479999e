/*
 * Builds a gem reward HUD button whose label and click action depend on the reward method. With
 * the video method, the first click plays a video ad, then swaps the label and listener so that
 * later clicks open the free-gem pack store. With any other method, every click opens that store.
 * After construction the button pulses in size while flashTimer counts down, and then snaps back
 * to the saved original bounds and to white. draw centres the cached label text over the button
 * body.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.GameContext;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.hud.HudButton;
import com.renrevex.asteroid.ingame.logic.GameWorld;
import com.renrevex.translation.Translate;
import com.lorrevan.ads.video.VideoAdManager;

import fabrica.api.type.PackType;
import fabrica.social.constants.SocialEnums;

public class GetGemRewardButton extends HudButton {
	private String label;
	
	private boolean flashing = false;
	private float flashTimer = 0;
	
	private SocialEnums.RewardMethod rewardMethod;
	
	// label
	public BitmapFontCache cache;
	private GlyphLayout bounds;
	
	/**
	 * These hold the size and position at construction, so the pulse in update can always be
	 * measured from them and restored afterwards.
	 */
	private float originalWidth;
	private float originalHeight;
	private float originalX;
	private float originalY;
	
	public Color upColor;
	public Color downColor;
	
	public boolean center;

	private TextureRegion icon;
	
	public GetGemRewardButton(SocialEnums.RewardMethod rwdMethod, float width, float height, float x, float y, int rewardedGemAmount, BitmapFont font, TextureRegion[] images) {
		super("get_gem_reward", width, height);
		
		rewardMethod = rwdMethod;
		
		this.setX(x);
		this.setY(y);
		
		cache = new BitmapFontCache(FontAssets.fontLarge);

		if(rewardMethod == SocialEnums.RewardMethod.Video) {
			setText(Translate.fromFormatTag("claim_gem_via_video", rewardedGemAmount));
			setRewardViaVideo();
		} else {
			setText(Translate.fromTag("claim_free_gems"));
			setRewardViaOfferwall();
		}
		
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
		
		upColor = new Color(1, 1, 1, 1);
		downColor = new Color(0.9f, 0.9f, 0.9f, 1f);
		center = true;
		
		icon = HudAssets.iconGem;
		
		// Starts the pulse straight away, so the button draws attention as soon as it is created.
		flash();
	}
	
	public void setText (String text) {
		label = text;
		bounds = cache.setText(label, 0, 0);
	}
	

	@Override
	public void act(float dt) {
		update(dt);
	}
	
	public void update(float dt) {
		if(flashTimer > 0) {
			// The timescale is clamped to at least 1, so when game time runs faster the countdown
			// slows by the same factor, and at normal speed it is never sped up.
			float timescale = Math.max(GameWorld.getTimeScale(), 1);
			float time = MathUtils.sin(10.995575f * flashTimer);
		
			Color color = this.getColor();
			color.b = 0;
			color.g = 0.9f;
			
			// The sine swings between -1 and 1, so each side grows or shrinks by up to 5. The
			// origin shifts by half of that so the button stays centred on its original spot.
			this.setWidth(originalWidth + (5f * time));
			this.setHeight(originalHeight + (5f * time));
			
			this.setX(originalX - (5f * time / 2));
			this.setY(originalY - (5f * time / 2));
			
			this.setColor(color);
			
			flashTimer -= dt / timescale;
		} else if(flashing == true) {
			this.setColor(new Color(1,1,1,1));
			this.setWidth(originalWidth);
			this.setHeight(originalHeight);
			this.setX(originalX);
			this.setY(originalY);
			
			flashing = false;
		}
	}

	public void flash() {
		// The timer counts down by dt/timescale each update, so the pulse lasts 360 units of
		// unscaled dt.
		flashTimer = 360;
		flashing = true;
	}
	
	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (isPressed)
			cache.setColors(downColor);
		else
			cache.setColors(upColor);
		
		// The cache draws glyphs downward from its y, so the middle of the button plus half the
		// text height centres the text. For example, y 100, height 60 and text height 20 give sy
		// 140, so the text spans 120 to 140 around the middle at 130.
		float sy = getY() + (bounds.height + getHeight()) * 0.5f;
		float sx;
		if (center)
			sx = getX() + (getWidth() - bounds.width) * 0.5f;
		else
			sx = getX() + 32;
		
		cache.setPosition(sx, sy);
		cache.draw(batch, parentAlpha);
	}
	
	private void setRewardViaVideo() {
		clickListener = new ClickListener() {
			public void click(HudButton button) {
				VideoAdManager.play();
			
				// keep the button but change the text to reflect that they can watch another video or hit offerwall to get free gems
				setText(Translate.fromTag("get_more_free_gems"));
				setRewardViaOfferwall();
			}
		};
	}
	
	private void setRewardViaOfferwall() {
		clickListener = new ClickListener() {
			public void click(HudButton button) {
				GameContext.EVENT_HANDLER.onOpenPackStore(PackType.FreeGems);
			}
		};		
	}
}
