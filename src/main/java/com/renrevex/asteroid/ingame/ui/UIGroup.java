/*
 * Implements a container widget with an optional background image sized to that image. Children
 * are added to the shared child array and positioned relative to the group's own position.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class UIGroup extends UI {


    public TextureRegion image;


    public UIGroup() {
    }

    public UIGroup(TextureRegion image) {
        this.image = image;
        setWidth(image.getRegionWidth());
        setHeight(image.getRegionHeight());
    }

    public UI add(UI ui){
        // The parent link is not set here; the group's next act sets it.
        children.add(ui);
        return ui;
    }

    public UI add(UI ui, float x, float y){
        children.add(ui);
        ui.setX(x);
        ui.setY(y);
        return ui;
    }

    @Override
    protected void draw(SpriteBatch batch, int textureLayer) {
        if(textureLayer == LAYER_BACK && image != null){
            batch.draw(image, worldX, worldY, getWidth(), getHeight());
        }
    }

    @Override
    public void clear(){
        // Children are dropped at once, without the remove flag or clearing their parent link.
        children.clear();
    }

    public Array<UI> getChildren(){
        return children;
    }

}
