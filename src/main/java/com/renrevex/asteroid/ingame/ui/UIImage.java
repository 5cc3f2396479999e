/*
 * Draws one texture region at its natural size, on a single chosen layer, which is the back layer
 * unless one is given.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UIImage extends UI {

    public TextureRegion image;
    public int layer;
    
    public UIImage(TextureRegion image){
        layer = LAYER_BACK;
        this.image = image;
        setWidth(image.getRegionWidth());
        setHeight(image.getRegionHeight());
    }

    public UIImage(TextureRegion image, int layer){
        this(image);
        this.layer = layer;
    }
    
    @Override
    protected void draw(SpriteBatch batch, int textureLayer){
        // An image on any other layer is skipped, so an image on the icon layer sits above the
        // backgrounds of its siblings.
        if(textureLayer == layer && image != null)
            batch.draw(image, worldX, worldY, this.getWidth(), this.getHeight());
    }

}
