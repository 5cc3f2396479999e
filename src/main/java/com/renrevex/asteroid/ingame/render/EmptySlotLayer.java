/*
 * Draws each queued slot's unitSlot sprite as a one-unit square centred on its pos, unrotated and
 * with one white tint for all.
 */
package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Draws the empty slots offered around the selected unit.
 */
public class EmptySlotLayer extends Layer<Unit> {

    @Override
    protected Unit[] createArray(int size) {
        return new Unit[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        // The tint is set once before the loop, as no draw inside it changes the colour.
        batch.setPackedColor(GameRenderer.WHITE);
        for (int i = 0; i < size; i++) {
            Unit slot = items[i];
            batch.draw(EntityAssets.unitSlot, slot.pos.x - 0.5f, slot.pos.y - 0.5f, 1, 1);
        }
    }
}
