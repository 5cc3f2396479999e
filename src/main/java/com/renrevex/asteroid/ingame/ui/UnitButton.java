/*
 * A clickable build-menu tile that chooses a background frame from a state array, draws an icon
 * with an optional upgrade-level badge, and overlays a price label and a caption. act is meant to
 * run before draw: it advances the labels, tints the button and both labels by enabled flag and
 * state, and toggles the blink frame that draw reads when highlight is set. draw handles one
 * texture layer per call (back, icon or font), so a full tile takes one call per layer.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UnitButton extends UIButton {

    /**
     * These constants index into states, so the states array needs at least four frames (HIGHLIGHT
     * reads index 3).
     */
    public static final int DISABLED = 0;
    public static final int NOT_AFFORDABLE = 1;
    public static final int ENABLED = 2;
    public static final int HIGHLIGHT = 3;
    public boolean checked;
    public boolean highlight;
    /**
     * Blink phase: highlightTime grows four times as fast as real time, so the frame is on for
     * 0.25 s and then off for 0.25 s.
     */
    private boolean highlightFrame;
    private float highlightTime;
    private final TextureRegion[] states;
    private final UILabel label;
    private final UILabel textLabel;
    /**
     * Index into states, expected to be one of the constants above.
     */
    public int state;
    public String name;
    public float iconSize; // overrides the button width as icon size when positive
    public TextureRegion[] upgradeLevels; // to draw on top of button image
    public int levelState; // to draw on top of button image
    public float upgradeMonitorX; // to draw on top of button image, relative to image position
    public float upgradeMonitorY; // to draw on top of button image, relative to image position
    /**
     * Inset applied to every side of the icon; with the default width 120 and padding 26 the icon
     * is drawn 68 units square.
     */
    public float padding = 26;
    public float yOffset = 14;
    public float xOffset = 0;
    private String priceText;
    private String text;

    public UnitButton(String name, TextureRegion[] states, TextureRegion icon, BitmapFont bmpFont) {
        super(icon);
        this.states = states;
        this.name = name;
        this.label = new UILabel(bmpFont);
        this.label.parent = this;

        this.textLabel = new UILabel(bmpFont);
        this.textLabel.parent = this;
        this.textLabel.setColor(0.9f, 0.9f, 1.0f, 1.0f);
        setWidth(120);
        setHeight(128);
        this.clickSound = false;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setText(String text) {
        this.text = text;
        if (text != null) {
            textLabel.setText(text);
            textLabel.setY(35);
            // Centres the caption with a 2 unit nudge, using the label width measured after
            // setText; a later setWidth does not re-centre it.
            textLabel.setX((getWidth() - textLabel.getWidth()) / 2 + 2);
        }
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
        if (priceText != null) {
            label.setText(priceText);
            // Right-aligns the price 8 units from the button's right edge, measured against the
            // current width.
            label.setX(this.getWidth() - label.getWidth() - 8);
            label.setY(10);
        }
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        if (priceText != null)
            label.act(dt);
        if (text != null)
            textLabel.act(dt);
        if (enabled) {
            if (state == NOT_AFFORDABLE) {
                setColor(1f, 0.9f, 0.9f, 1.0f);
            } else {
                setColor(1.0f, 1.0f, 1.0f, 1.0f);
                if (highlight){
                    highlightTime += dt * 4;
                    // Example: 0.3 s into the highlight, highlightTime is 1.2, whose integer part
                    // 1 is odd, so the blink frame is off.
                    highlightFrame = (int)highlightTime % 2 == 0;
                } else
                    highlightFrame = false;
            }
        } else {
            setColor(0.5f, 0.5f, 0.5f, 1.0f);
        }
        // The labels copy the button tint, so a disabled button greys its text as well.
        textLabel.setColor(getColor());
        label.setColor(getColor());
    }

    @Override
    protected void draw(SpriteBatch batch, int textureLayer) {
        if (textureLayer == LAYER_BACK) {
            // Base choice: a pressed or checked button shows the HIGHLIGHT frame. The branches
            // below override it: disabled always shows DISABLED, unaffordable always shows
            // NOT_AFFORDABLE even when pressed, and blinking applies only when not checked.
            TextureRegion region = !pressed && !checked ? states[state] : states[HIGHLIGHT];
            if (enabled) {
                if (state == NOT_AFFORDABLE) {
                    region = states[NOT_AFFORDABLE];
                } else if (highlight && highlightFrame && !checked)
                    region = states[HIGHLIGHT];
            } else {
                region = states[DISABLED];
            }
            setColor(batch);
            batch.draw(region, worldX, worldY, getWidth(), getHeight());
        } else if (textureLayer == LAYER_ICON) {
            if (icon != null){
                setColor(batch);
                // A positive iconSize replaces the button width as the base size, before padding
                // is taken off both sides.
                float size = iconSize <= 0 ? getWidth() : iconSize;
                size = size - padding * 2;
                float x = worldX + padding + xOffset;
                float y = worldY + padding + yOffset;
                batch.draw(icon, x, y, size, size);
                if (upgradeLevels != null && levelState > 0) {
                    // Badge placement and size are scaled to a 128-unit design; for a 68-unit icon
                    // s is 0.53125, so the badge is 17 units square. levelState 1 picks the first
                    // entry of upgradeLevels.
                    float s = size / 128;
                    batch.draw(upgradeLevels[levelState - 1], x + s * upgradeMonitorX, y + s * upgradeMonitorY, s * 32, s * 32);
                }
            }
        } else if (textureLayer == LAYER_FONT) {
            if (priceText != null)
                label.draw(batch, textureLayer);
            if (text != null)
                textLabel.draw(batch, textureLayer);
        }
    }

}
