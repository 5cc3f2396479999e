/*
 * Implements a touchable button made of three texture slices with a centred text label. On the
 * back layer it draws a fixed-width left cap, a stretched middle and a right cap, darkened while
 * pressed if it has a touch listener. On the font layer it draws the cached text, pushing colour
 * and position into the cache only when they change.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class UILabelButton extends UI {
	/**
	 * This is the width of each end cap. The button must be at least twice this wide, or the
	 * middle slice gets a negative width.
	 */
	static final int BORDER = 32;

	public TextureRegion[] images;
	
	protected BitmapFontCache cache;
	protected GlyphLayout bounds;
    protected boolean isPressed;
	protected String text;
    public float r, g, b, a, tg, tr, tb, ta;
    public float tx,ty, lastTx, lastTy;
    
    public UILabelButton(float width, float height, BitmapFont font, TextureRegion[] images) {
    	setWidth(width);
    	setHeight(height);
    	this.images = images;
    	cache = new BitmapFontCache(font);
    	bounds = new GlyphLayout();

        setTouchable(Touchable.enabled);
    }
    
    public void setText (String text) {
        this.text = text;
    	if(text != null) {
	        bounds = cache.setText(text, 0, cache.getFont().isFlipped() ? 0 : cache.getFont().getCapHeight());
	        // These offsets centre the text. For example, width 200 and text width 80 give tx 60.
	        tx = (getWidth() - bounds.width) / 2;
	        ty = (getHeight() - bounds.height) / 2;
	        // The new layout sits at the origin, so the stored position is reset to match and the
	        // next draw moves the cache into place.
	        lastTx = 0;
	        lastTy = 0;
    	}
    }

    @Override
    protected void draw (SpriteBatch batch, int textureLayer) {
    	if(textureLayer == LAYER_BACK){
            // The batch colour is set directly after setColor, so a later widget with the same
            // colour as the cached one may keep this darker tint.
            if (pressed && onTouch != null) {
                setColor(batch);
                batch.setColor(getColor().r * 0.75f, getColor().g * 0.75f, getColor().b * 0.75f, getColor().a);
            }
    		else setColor(batch);
    		// For example, at width 200 the left cap spans 0-32, the middle spans 32-168 and the
    		// right cap spans 168-200.
    		batch.draw(images[0], worldX, worldY, BORDER, this.getHeight());
            batch.draw(images[1], worldX + BORDER, worldY, this.getWidth() - (2 * BORDER), this.getHeight());
            batch.draw(images[2], worldX + this.getWidth() - BORDER, worldY, BORDER, this.getHeight());
        }
        else if(textureLayer == LAYER_FONT && cache != null && text != null){
            if(r != getColor().r || g != getColor().g || b != getColor().b || a != getColor().a){
                cache.setColor(getColor());
                cache.setColors(getColor());
                r = getColor().r; g = getColor().g; b = getColor().b; a = getColor().a;
            }
            float x = worldX + tx;
            float y = worldY + ty;
            if(x != lastTx || y != lastTy){
                cache.setPosition(x, y);
                lastTx = x; lastTy = y;
            }
            cache.draw(batch);
        }
    }

}
