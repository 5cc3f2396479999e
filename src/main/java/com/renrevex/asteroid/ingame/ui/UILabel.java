/*
 * Draws a single line of text from a font cache on the font layer. setText lays the text out and
 * sizes the widget to it. draw pushes colour and position into the cache only when they differ
 * from the values stored in r/g/b/a and tx/ty.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class UILabel extends UI {


    protected BitmapFontCache cache;
    protected String text;
    public float r, g, b, a;
    public float tx,ty;
    float yConstant;
    private GlyphLayout bounds;
    
    public UILabel(BitmapFont font) {
    	cache = new BitmapFontCache(font);
    	bounds = new GlyphLayout();
    }
    public UILabel(BitmapFont font, String text) {
        this(font);
        setText(text);
    }

    public void setText (String text) {
        this.text = text;
    	if(text != null) {
	        // An unflipped font lays out at cap height so that worldY is the top of the text. A
	        // null text keeps the old layout, and draw then skips the label.
	        bounds = cache.setText(text, 0, cache.getFont().isFlipped() ? 0 : cache.getFont().getCapHeight());
	        setWidth(bounds.width);
	        setHeight(bounds.height);
	        yConstant = (getHeight() - bounds.height) / 2;
	        // The new layout sits at the origin, so the stored position is reset to match. draw
	        // then moves the cache to the widget's world position, since any world position other
	        // than (0,0) differs from it.
	        tx = 0;
	        ty = 0;
    	}
    }

    @Override
    protected void draw (SpriteBatch batch, int textureLayer) {
        if(textureLayer == LAYER_FONT && cache != null && text != null){
            // Both the cache tint and the colours of the laid-out glyphs are updated, so a colour
            // change shows on text that is already laid out.
            if(r != getColor().r || g != getColor().g || b != getColor().b || a != getColor().a){
                cache.setColor(getColor());
                cache.setColors(getColor());
                r = getColor().r; g = getColor().g; b = getColor().b; a = getColor().a;
            }
            float x = worldX;
            float y = worldY - yConstant;
            if(tx != x || ty != y){
                cache.setPosition(x, y);
                tx = x; ty = y;
            }
            cache.draw(batch);
        }
        
    }

}
