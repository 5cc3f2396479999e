/*
 * Serves as the root group that turns screen touches into widget clicks. onTouchDown unprojects
 * through the camera, resets the shared touch state and hit-tests the tree. onTouchUp fires
 * onTouch only if the down press focused a widget, and only if the release point also lands on an
 * enabled widget, which then receives the click. A touch with no down focus on an enabled widget
 * returns false.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.renrevex.asteroid.Common;

public class UIStage extends UIGroup {


    private static final Vector3 vec = new Vector3();

    public UIStage() {
    }

    public UIStage(float width, float height) {
        setWidth(width);
        setHeight(height);
    }

    public void update(float dt){
        act(dt);
    }

    public final boolean onTouchDown(Camera camera, float screenX, float screenY, int pointer) {
        vec.x = screenX;
        vec.y = screenY;
        camera.unproject(vec);
        // The shared state is cleared before each press, so the return value reflects only this
        // touch.
        focused = null;
        consumeInput = false;
        processInput(vec.x, vec.y);
        return consumeInput;
    }
    public final boolean onTouchDragged(Camera camera, float screenX, float screenY, int pointer) {
        // This repeats the result of the last press without hit-testing again.
        return consumeInput;
    }
    public final boolean onTouchUp(Camera camera, float screenX, float screenY, int pointer) {

        if (focused != null) {
            vec.x = screenX;
            vec.y = screenY;
            camera.unproject(vec);
            focused = null;
            // The hit test is run again at the release point. A release that moves off every
            // enabled widget leaves focused null and fires nothing.
            processInput(vec.x, vec.y);
            if (focused != null) {
                if (focused.onTouch != null) {
                    if(focused.clickSound) Common.clickSound();
                    focused.onTouch.onTouch(focused);
                }
                focused = null;
                return true;
            }
        }
        return false;
    }
}
