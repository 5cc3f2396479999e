/*
 * Each bonus is drawn in two passes: a ring at half its alpha, scaled by a sine of its time, then
 * its type's sprite at full alpha turned by its angle, both one unit square and centred on pos.
 */
package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.bonus.Bonus;

/**
 * Draws each bonus satellite turning over a pulsing ring, faded by its alpha.
 */
public class BonusLayer extends Layer<Bonus> {

    @Override
    protected Bonus[] createArray(int size) {
        return new Bonus[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < size; i++) {
            Bonus bonus = items[i];
            // Subtracting 0.5 gives the lower-left corner, so the 1x1 sprite, scaled and turned
            // about its centre (origin 0.5, 0.5), stays centred on pos.
            float x = bonus.pos.x - 0.5f;
            float y = bonus.pos.y - 0.5f;
            // The ring swings between 1.2 and 1.6 once a second.
            float s = 1.4f + MathUtils.sin(bonus.time * MathUtils.PI2) * 0.2f;
            // The ring goes first so the sprite covers it, and the colour is set before each draw
            // because the batch keeps the last tint.
            batch.setColor(1, 1, 1, bonus.alpha * 0.5f);
            batch.draw(HudAssets.bonusFx, x, y, 0.5f, 0.5f, 1, 1, s, s, 0);
            batch.setColor(1, 1, 1, bonus.alpha);
            batch.draw(HudAssets.bonus[bonus.type], x, y, 0.5f, 0.5f, 1, 1, 1, 1, bonus.angle);
        }
    }
}
