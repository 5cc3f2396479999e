/*
 * Draws a horizontal energy gauge as two strips on the back layer: a translucent grey strip of
 * width inWidth, which the constructor sets from max, and a coloured fill drawn over it. act eases
 * the fill width toward the share of in that is left after out, keeping it between min and
 * inWidth. draw picks the fill colour from warnTime when that is positive, otherwise from how full
 * the fill is.
 */
package com.renrevex.asteroid.ingame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class EnergyBar extends UI {

    public float max = 220, min = 40;
    public float out = 0, in = 0;

    private float inWidth = 0, outWidth = 0;
    private final TextureRegion image;
    private final Color inColor = new Color();
    private final Color outColor = new Color();

    public float warnTime = 0;

    public EnergyBar(TextureRegion image) {
        this.image = image;
        inWidth = max;
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        if (in > 0){
            // Moves outWidth a dt-weighted step toward the target inWidth*(in-out)/in. For
            // example, with inWidth 220, in 100 and out 25 the target is 165; from 220 with dt 0.1
            // one step gives 220 - 55*0.1 = 214.5.
            outWidth -= (outWidth - (inWidth * (in - out) / in)) * dt;
            if (outWidth > inWidth) outWidth = inWidth;
            else if (outWidth < min) outWidth = min;
        } else {
            // A zero or negative in would divide by zero above, so the fill is hidden instead.
            outWidth = 0;
        }
    }

    @Override
    protected void draw(SpriteBatch batch, int textureLayer) {
        if (textureLayer == LAYER_BACK && inWidth > 0) {

            float h = getHeight();
            inColor.r = 0.5f;
            inColor.g = 0.5f;
            inColor.b = 0.5f;
            inColor.a = 0.6f;
            setColor(batch, inColor);
            batch.draw(image, worldX, worldY, inWidth, h);

            if (warnTime > 0) {
                outColor.r = 0.8f;
                outColor.g = warnTime;
                outColor.b = warnTime;
                outColor.a = 0.8f;
            } else {
                // A full fill gives red 0 (green), and a fill at half width gives red 0.5, so the
                // bar turns toward yellow as it drains.
                float fRed = outWidth / inWidth;
                outColor.r = 1 - fRed;
                outColor.g = 1;
                outColor.b = 0.2f;
                outColor.a = 0.8f;
            }
            setColor(batch, outColor);
            batch.draw(image, worldX, worldY, outWidth, h);
        }
    }

}
