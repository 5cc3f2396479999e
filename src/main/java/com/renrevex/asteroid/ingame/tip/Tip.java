/*
 * Draws a tutorial tip box: a three-part stretched frame, an optional icon at top left and
 * word-wrapped large-font text to its right. The constructor lays the text out once into a font
 * cache at a fixed 480 width and grows the height to fit. draw renders one part per layer pass,
 * each positioned from worldX and worldY.
 */
package com.renrevex.asteroid.ingame.tip;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.ui.UI;

public class Tip extends UI {
	/**
	 * End-cap width of the frame before it is scaled by aspect.
	 */
	static final int BORDER = 32;

	public boolean tapToClearScreen;
	public boolean tapToShowTip;

	public BitmapFontCache cache;
	public TextureRegion icon;
	public String text;
	public TipRule rule;

	public boolean viewed;
	private final float aspect;

	private final int iconWidth;
	private final int iconHeight;
	private final GlyphLayout bounds;

	public Tip(TextureRegion icon, String text) {
		this.text = text;
		cache = new BitmapFontCache(FontAssets.fontLarge);

		this.icon = icon;
		iconWidth = 60;
		iconHeight = 64;

		setWidth(480);
		setHeight(100);
		// Text wraps at 480 - 60 - 60 = 360 pixels. If its layout is taller than 80, the height
		// becomes text height plus 20, so 130 of text gives 150.
		bounds = cache.setText(this.text, 0, 0, getWidth() - iconWidth - 60, Align.left, true);
		if (bounds.height > getHeight() - 20) {
			setHeight(bounds.height + 20);
		}

		// Height over icon height scales the end caps: 100 / 64 = 1.5625 gives b = 32 * 1.5625 =
		// 50. It is fixed here, so a later setSize does not change the caps or the text wrap.
		aspect = getHeight() / iconHeight;
		tapToClearScreen = true;
		tapToShowTip = true;
	}

	@Override
	public void setSize(float width, float height) {
		setWidth(width);
		setHeight(height);
	}

	@Override
	protected void draw(SpriteBatch batch, int layer) {
		if (layer == LAYER_BACK) {
			float b = BORDER * aspect;

			for (int i = 0; i < 3; i++) {
				// left
				batch.draw(HudAssets.tip[0], this.worldX, this.worldY, b, getHeight());

				// center
				batch.draw(HudAssets.tip[1], this.worldX + b, this.worldY, getWidth() - b * 2, getHeight());

				// right
				batch.draw(HudAssets.tip[2], this.worldX + getWidth() - b, this.worldY, b, getHeight());
			}
		} else if (layer == LAYER_ICON) {
			if (icon != null) {
				// The icon sits 10 in from the left edge and 20 below the top.
				batch.draw(icon, this.worldX + 10, this.worldY + getHeight() - iconHeight - 20, iconWidth, iconHeight);
			}
		} else if (layer == LAYER_FONT) {
			// text
			cache.setPosition(this.worldX + iconWidth + 20, this.worldY + getHeight() - 20);
			// The cache is repositioned just before drawing so the text follows the tip, 20 to the
			// right of the icon width and 20 below the top.
			cache.draw(batch);
		}
	}
}
