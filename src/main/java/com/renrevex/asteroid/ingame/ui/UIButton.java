/*
 * Implements a touchable button that draws its up region, or its down region while pressed, on the
 * back layer, plus an optional icon stretched over the full button on the icon layer. The size
 * comes from the up region, else from the icon, else from the sizes passed to the width/height
 * constructor.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class UIButton extends UI {
    
	public TextureRegion regionUp;
    public TextureRegion regionDown;
    public TextureRegion icon;

    public UIButton(TextureRegion up, TextureRegion down, TextureRegion icon) {
        this.regionUp = up;
        this.regionDown = down;
        this.icon = icon;
        
        setTouchable(Touchable.enabled);
        
        // With neither an up region nor an icon, the size stays 0 until it is set, so the button
        // cannot be hit.
        if(up != null) {
        	setWidth(up.getRegionWidth());
            setHeight(up.getRegionHeight());
        } else if(icon != null) {
        	setWidth(icon.getRegionWidth());
            setHeight(icon.getRegionHeight());
        }
    }

    public UIButton(TextureRegion icon){
    	this(null, null, icon);
    }
    
    public UIButton(float width, float height) {
    	this(null, null, null);
    	setWidth(width);
    	setHeight(height); 
    }

	public UIButton(TextureRegion up, TextureRegion down) {
		this(up, down, null);
    }

    @Override
	protected void draw(SpriteBatch batch, int textureLayer) {
        if(textureLayer == LAYER_BACK){
            // If the region for the current state is null, no background is drawn.
            TextureRegion tr = (pressed) ? regionDown : regionUp;
            if(tr != null) batch.draw(tr, worldX, worldY, getWidth(), getHeight());
        }
        else if(textureLayer == LAYER_ICON && icon != null){
                batch.draw(icon, worldX, worldY, getWidth(), getHeight());
        }
    }
}
