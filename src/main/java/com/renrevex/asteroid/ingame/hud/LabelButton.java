/*
 * Draws a HudButton with a large-font text label, vertically centered, and either centered
 * horizontally or inset by the 32 px border from the left edge. setText lays the text out once
 * into a font cache. On each frame, draw picks the up or down color from `isPressed`, then moves
 * and draws that cache.
 */
package com.renrevex.asteroid.ingame.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.renrevex.asteroid.ingame.assets.FontAssets;

/**
 * Button with text.
 */
public class LabelButton extends HudButton {
    private String label;
    public BitmapFontCache cache = new BitmapFontCache(FontAssets.fontLarge);
    public Color upColor;
    public Color downColor;
    private GlyphLayout bounds;
    /**
     * Set to true by the constructor; false left-aligns the text just after the end cap.
     */
    public boolean center;

    /**
     * Constructor
     *
     * @param name Button name
     * @param width Button width
     * @param height Button height
     * @param text Button Label
     */
    public LabelButton(String name, float width, float height, String text) {
        super(name, width, height);
        setText(text);
        upColor = new Color(1f, 1f, 1f, 1f);
        downColor = new Color(0.9f, 0.9f, 0.9f, 1f);
        center = true;
    }

    /**
     * Sets the label
     *
     * @param text
     */
    public void setText(String text) {
        label = text;
        bounds = cache.setText(label, 0, 0);
    }

    /**
     * Draws button on stage
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isPressed) {
            cache.setColors(downColor);
        } else {
            cache.setColors(upColor);
        }

        float x;
        // The cache is placed by the top of the text, so this centers it vertically. For example,
        // height 64 and text height 20 give getY() + 42.
        float y = getY() + 0.5f * (bounds.height + getHeight());

        if (center) {
            // For width 200 and text width 120, the text starts 40 px from the left edge.
            x = getX() + 0.5f * (getWidth() - bounds.width);
        } else {
            x = getX() + BORDER;
        }
            
        cache.setPosition(x, y);
        cache.draw(batch, parentAlpha);
    }
    
}
