/*
 * Base for the main-screen menus: a scene2d Group that can add a standard header and run a loading
 * step that shows a label for one frame first. MainScreen calls show when the menu becomes current
 * and forwards raw touch events to the two hooks.
 */
package com.renrevex.asteroid.main;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.assets.FontAssets;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.translation.Translate;

public abstract class Menu extends Group {
    Runnable loadAction;
    private boolean loadVisible;
    private Label loadLabel;

    public void header(String title) {
        Image top = new Image(HudAssets.windowTop);
        top.setY(getHeight() - top.getHeight());
        top.setWidth(getWidth());
        addActor(top);

        Image bottom = new Image(HudAssets.windowBottom);
        bottom.setWidth(getWidth());
        addActor(bottom);

        Label titleLabel = new Label(title, FontAssets.fontLargeStyle);
        titleLabel.setX((getWidth() - titleLabel.getWidth()) / 2);
        // The title sits 45 units below the top, centred by its own preferred width.
        titleLabel.setY(getHeight() - 45);
        addActor(titleLabel);
    }

    /**
     * The label is created once and reused; a second call before the action runs replaces the
     * pending action.
     */
    public void load(Runnable action) {
        loadAction = action;
        loadVisible = false;
        if (loadLabel == null) {
            loadLabel = new Label(Translate.fromTag("loading"), FontAssets.fontLargeStyle);
            loadLabel.setX((getWidth() - loadLabel.getWidth()) / 2);
            loadLabel.setY(Common.FOOTER_HEIGHT + 25);
        }
        addActor(loadLabel);
    }

    @Override
    public void act(float dt) {
        // Wait one frame so the loading label is drawn before the action runs
        if (loadAction != null) {
            // The first act after load only sets loadVisible; the next act runs the action, clears
            // it so it runs once, and removes the label.
            if (loadVisible) {
                loadAction.run();
                loadAction = null;
                loadLabel.remove();
            } else {
                loadVisible = true;
            }
        }
        super.act(dt);
    }

    public abstract void show();

    public void touchDown(float x, float y) {
    }

    public void touchDragged(float x, float y) {
    }
}
