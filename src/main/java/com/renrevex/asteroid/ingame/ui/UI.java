/*
 * Provides a small retained widget tree on top of a scene2d Actor. Each frame, act turns each
 * widget's local x/y into worldX/worldY from its parent, runs the single attached action, and
 * drops children marked by remove. processInput hit-tests touches through the tree. Static fields
 * carry the touch result and the focused widget between calls, and remember the last colour set on
 * the batch. render is called once per texture layer, and each subclass draws only the layers it
 * handles, with parents drawn before their children.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

public abstract class UI extends Actor {
    /**
     * render is called once for each of these layers, so a widget draws its background, icon or
     * text only in the matching call.
     */
    public static final int
            LAYER_BACK = 0,
            LAYER_ICON = 1,
            LAYER_FONT = 10;

    public boolean visible = true;
    public boolean enabled = true;
    public boolean clickSound = true;

    private boolean markedToRemove;

    /**
     * These are shared by all widgets. consumeInput tells whether the last touch hit any touchable
     * widget, focused holds the enabled widget that touch landed on, and c is the colour last set
     * on the batch.
     */
    protected static boolean consumeInput;
    protected static UI focused;
    protected static Color c = new Color();

    protected boolean pressed;
    protected float worldX, worldY;
    protected Array<UI> children;

    public UI parent;
    public TouchListener onTouch;

    public Action action;


    public interface TouchListener {
        void onTouch(UI ui);
    }

    public UI() {
        // Widgets start not touchable, so only subclasses that enable touch take part in
        // hit-testing.
        setTouchable(Touchable.disabled);
        children = new Array<UI>();
        children.items = new UI[16];
    }

    public void setBounds(float x, float y, float width, float height){
        setX(x); setY(y);
        setWidth(width); setHeight(height);
    }

    /**
     * Marks the widget, so its parent drops it on its next act.
     */
    @Override
    public boolean remove() {
        markedToRemove = true;
        return true;
    }

    @Override
    public void addAction(Action action){
        // Only one action is kept, and a new one replaces the old. act then runs it directly
        // rather than through the Actor action list.
        this.action = action;
        action.setActor(this);
    }

    @Override
    public void act(float dt) {
        if(visible){
            if(action != null) action.act(dt);
            // World position is the parent's world position plus the local offset. Because the
            // parent already updated its own position, this holds down the whole tree.
            if(parent != null){
                worldX = parent.worldX + getX();
                worldY = parent.worldY + getY();
            }
            else {
                worldX = getX(); worldY = getY();
            }
            for(int i = 0; i < children.size; i++) {
                UI child = children.items[i];
                // The parent link is set here each frame, so children added straight to the array
                // get their parent on the first act after they are added.
                child.parent = this;
                if (child.markedToRemove) {
                    child.markedToRemove = false;
                    child.parent = null;
                    children.removeIndex(i);
                    // Stepping back keeps the loop on the element that removeIndex shifted into
                    // this slot, so that element is not skipped.
                    i--;
                } else {
                    child.act(dt);
                }
            }
        }
    }

    /**
     * Children are tested after their parent, so when widgets overlap, the deepest and last one
     * hit ends up in focused. The bounds test is strict, so a touch exactly on an edge misses.
     */
    protected void processInput(float touchX, float touchY){
        boolean inside = false;
        pressed = false;
        // Hidden widgets and their children take no input.
        if (!visible) return;
        if(getTouchable() == Touchable.enabled){
            if (touchX > worldX && touchY > worldY && touchX < worldX + getWidth() && touchY < worldY + getHeight())
                inside = true;
            if(inside){
                // The touch is consumed even by a disabled widget, but only an enabled one takes
                // focus or shows as pressed.
                consumeInput = true;
                if (enabled) focused = this;
                pressed = enabled;
                touchDown();
            }
        }
        // Children are tested even when this widget is not touchable, which lets plain groups hold
        // buttons.
        for(int i = 0; i < children.size; i++)
            children.items[i].processInput(touchX, touchY);
    }


    public void render(SpriteBatch batch, int textureLayer){
        if(visible) {
            setColor(batch);
            draw(batch, textureLayer);
            for (int i = 0; i < children.size; i++) {
                UI child = children.items[i];
                child.render(batch, textureLayer);
            }
        }
    }

    protected abstract void draw(SpriteBatch batch, int textureLayer);

    public float getWorldX() { return worldX; }
    public float getWorldY() { return worldY; }

    public void touchDown(){}

    protected void setColor(SpriteBatch batch){
        // The batch colour is changed only when it differs from the colour that was last set,
        // which avoids redundant calls.
        if (c.r != getColor().r || c.g != getColor().g || c.b != getColor().b || c.a != getColor().a) {
            batch.setColor(getColor());
            c.set(getColor());
        }
    }
    protected void setColor(SpriteBatch batch, Color color){
        if (c.r != color.r || c.g != color.g || c.b != color.b || c.a != color.a) {
            batch.setColor(color);
            c.set(color);
        }
    }

}
