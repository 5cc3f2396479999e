/*
 * Base scene2d actor for HUD buttons. It draws either one texture stretched to its bounds or a
 * three-part image (32 px end caps and a stretched middle), then an optional icon centered on top.
 * The width/height constructors attach a touch listener. That listener marks the button pressed on
 * touch down by pointer 0; on touch up inside the bounds it plays the click effect and calls
 * `clickListener`. The texture-only constructor attaches no listener. Subclasses read `isPressed`
 * to tint their own content.
 */
package com.renrevex.asteroid.ingame.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.renrevex.asteroid.Common;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Base class for all HUD buttons.
 */
public class HudButton extends Actor {
    
    /**
     * Callback that receives the button released inside its bounds.
     */
    public interface ClickListener {
        public void click(HudButton button);
    }

    public ClickListener clickListener = null;
    public TextureRegion[] images;
    public TextureRegion icon;
    private int iconWidth;
    private int iconHeight;
    public TextureRegion texture;
    protected boolean isPressed;

    /**
     * Gives the anonymous listener a reference to the button, because `this` inside the listener
     * is the listener itself.
     */
    HudButton self;
    /**
     * Width of each end cap in the three-part image. The middle piece gets the button width minus
     * 64.
     */
    static final int BORDER = 32;

    /**
     * The width/height constructors call this; texture-only buttons that take clicks call it
     * themselves.
     */
    protected void addListener() {
        self = this;
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boolean handled = true;
                // Returning false for other pointers means scene2d sends this listener no touchUp
                // for them, so only the first finger can press the button.
                if (pointer != 0) {
                    handled = false;
                } else {
                    isPressed = true;
                }
                return handled;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (clickListener != null) {
                    // Coordinates are local to the button. A release outside it cancels the click
                    // but still clears the pressed state below.
                    if (hit(x, y)) {
                        Common.clickEffect();
                        clickListener.click(self);
                    }
                }

                isPressed = false;
            }

            public boolean hit(float x, float y) {
                // The comparisons are strict, so a release exactly on an edge (x = 0 or x = width)
                // does not count as a hit.
                return x > 0 && x < getWidth() && y > 0 && y < getHeight();
            }
        });
    }

    /**
     * Constructor
     *
     * @param name
     * @param texture
     */
    public HudButton(String name, TextureRegion texture) {
        this.texture = texture;
        // The button takes the region's pixel size, and draw stretches `texture` to it because
        // `images` stays null.
        setWidth(texture.getRegionWidth());
        setHeight(texture.getRegionHeight());
    }

    /**
     * Constructor
     *
     * @param name
     * @param width
     * @param height
     */
    public HudButton(String name, float width, float height) {
        setWidth(width);
        setHeight(height);
        // draw reads indices 0, 1 and 2 of this array as the left cap, the middle and the right
        // cap.
        this.images = HudAssets.button;
        addListener();
    }

    /**
     * Constructor
     *
     * @param name
     * @param width
     * @param height
     * @param image
     */
    public HudButton(String name, float width, float height, TextureRegion image) {
        this(name, width, height);
        // The icon is drawn at its region's size unless setIconSize overrides it.
        this.icon = image;
        iconWidth = image.getRegionWidth();
        iconHeight = image.getRegionHeight();
    }

    /**
     * Sets the image size
     *
     * @param width
     * @param height
     */
    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isPressed && clickListener != null) {
            // A pressed button draws at 75% brightness, but only when it has a listener. Alpha is
            // multiplied by parentAlpha so the button fades with its parent group.
            batch.setColor(getColor().r * 0.75f, getColor().g * 0.75f, getColor().b * 0.75f, getColor().a * parentAlpha);
        } else {
            batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        }

        if (images == null) {
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        } else {
            batch.draw(images[0], getX(), getY(), BORDER, getHeight());
            // For width 200, the left cap covers 0 to 32, the middle starts at 32 with width 136,
            // and the right cap starts at 168.
            batch.draw(images[1], getX() + BORDER, getY(), getWidth() - 2.0f * BORDER, getHeight());
            batch.draw(images[2], getX() + getWidth() - BORDER, getY(), BORDER, getHeight());
        }

        if (icon != null) {
            // For a 200x64 button and a 40x40 icon, the icon is offset 80 px right and 12 px up.
            batch.draw(icon,
                    getX() + ((getWidth() - iconWidth) / 2.0f),
                    getY() + ((getHeight() - iconHeight) / 2.0f),
                    iconWidth, iconHeight);
        }
    }
}
