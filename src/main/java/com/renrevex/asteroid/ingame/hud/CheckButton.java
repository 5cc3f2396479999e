/*
 * Draws a HudButton with a 32x32 check-on or check-off image near its left edge and a large-font
 * label to its right, both vertically centered. setText lays the text out once into a font cache,
 * and draw moves and recolors that cache on every frame. Nothing here changes `checked`, so
 * callers toggle it themselves.
 */
package com.renrevex.asteroid.ingame.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Check box button with a text label.
 */
public class CheckButton extends HudButton {
    private final TextureRegion textureChecked = HudAssets.checkOn;
    private final TextureRegion textureUnchecked = HudAssets.checkOff;

    private String label;
    public BitmapFontCache cache = new BitmapFontCache(FontAssets.fontLarge);
    private final Color upColor;
    private final Color downColor;
    private GlyphLayout bounds;

    public boolean checked;

    /**
     * Constructor
     *
     * @param name
     * @param width
     * @param height
     * @param text
     */
    public CheckButton(String name, float width, float height, String text) {
        super(name, width, height);
        setText(text);
        upColor = new Color(1f, 1f, 1f, 1f);
        downColor = new Color(0.9f, 0.9f, 0.9f, 1f);
    }

    /**
     * Sets the label
     *
     * @param text
     */
    public void setText(String text) {
        label = text;
        // The returned layout keeps the text's size, and draw uses its height for vertical
        // centering. The cache is laid out at the origin and moved into place when drawn.
        bounds = cache.setText(label, 0, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The box spans x+8 to x+40, so 43 leaves a 3 px gap before the text.
        float x = getX() + 43;
        // The cache is placed by the top of the text, so adding half the text height to half the
        // button height centers it. For example, height 64 and text height 20 give getY() + 42.
        float y = getY() + 0.5f * (bounds.height + getHeight());

        if (checked) {
            // For a button 64 high, the box is drawn 16 px up from the bottom edge, which centers
            // it.
            batch.draw(textureChecked, getX() + 8, getY() + (getHeight() - 32) * 0.5f, 32, 32);
        } else {
            batch.draw(textureUnchecked, getX() + 8, getY() + (getHeight() - 32) * 0.5f, 32, 32);
        }

        if (isPressed) {
            cache.setColors(downColor);
        } else {
            cache.setColors(upColor);
        }

        cache.setPosition(x, y);
        cache.draw(batch, parentAlpha);
    }
}
