/*
 * Base for window content built as a scene2d Group. Subclasses build their actors in create, react
 * in show, may clear allowBackButton, and can call header to add the shared window frame and
 * title. touchDown and touchDragged are empty hooks for subclasses to override.
 */
package com.renrevex.asteroid.ingame.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;

public abstract class Content extends Group {

    public boolean allowBackButton = true;

    abstract protected void create(Stage stage, Screen mainScreen);

    abstract protected void show();

    /**
     * Adds the window top and bottom images and a centered title.
     *
     * @param label the title text
     */
    public void header(String label) {
        Image header = new Image(HudAssets.windowTop);
        header.setY(getHeight() - header.getHeight());
        header.setWidth(getWidth());
        addActor(header);

        // The footer keeps the default y of 0, so it sits at the bottom of the group; the title
        // goes 45 below the top edge.
        Image footer = new Image(HudAssets.windowBottom);
        footer.setWidth(getWidth());
        addActor(footer);


        Label windowTitle = new Label(label, FontAssets.fontLargeStyle);
        windowTitle.setX((getWidth() - windowTitle.getWidth()) / 2);
        windowTitle.setY(getHeight() - 45);
        addActor(windowTitle);
    }

    public void touchDown(float x, float y) {
    }

    public void touchDragged(float x, float y) {
    }


}
