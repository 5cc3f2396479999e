/*
 * Draws a horizontal progress bar whose fill width is position/max of the widget width, with an
 * optional label centred over it on the font layer. The font constructor fixes the size at 86x28
 * and lays the text out in a font cache. The image-only constructor leaves the cache and layout
 * null, so no text is drawn.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.render.GameRenderer;

public class ProgressBar extends UI {
    public float position = 0, max = 100;
    private final TextureRegion image;
    public BitmapFontCache cache;
    private GlyphLayout bounds;

    public ProgressBar(BitmapFont font, String text, TextureRegion image) {
        this.image = image;
        cache = new BitmapFontCache(font);
        setText(text);
        setWidth(86);
        setHeight(28);
    }

    public ProgressBar(TextureRegion image, float width, float height){
        this.image = image;
        setWidth(width);
        setHeight(height);
    }

    public void setText (String text) {
        // An unflipped font lays out with y at cap height, so the text sits in the same place
        // whether the font is flipped or not.
        bounds = cache.setText(text, 0, cache.getFont().isFlipped() ? 0 : cache.getFont().getCapHeight());
    }

    @Override
    protected void draw(SpriteBatch batch, int textureLayer) {
        if (textureLayer == LAYER_BACK){
            setColor(batch);
            // For example, position 25 and max 100 on a width of 86 give a fill 21.5 wide. A max
            // of 0 would divide by zero.
            batch.draw(image, worldX, worldY, position / max * getWidth(), getHeight());
        }
        else if(textureLayer == LAYER_FONT && bounds != null){
            cache.setColors(GameRenderer.WHITE);
            // Centred horizontally from the measured text width, and raised by half the text
            // height.
            cache.setPosition(worldX + (getWidth() - bounds.width) * 0.5f, worldY + bounds.height * 0.5f);
            cache.draw(batch);
        }
    }

}
