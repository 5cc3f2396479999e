package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Flying enemies, drawn over the others. They pass above the station, so each casts a faint
 * shadow; all shadows go first so no shadow darkens a neighbouring link.
 */
public class EnemyFlyingLayer extends EnemyLayer {

    @Override
    public void render(SpriteBatch batch) {
        batch.setColor(0, 0, 0, 0.3f);
        for (int i = 0; i < size; i++) {
            draw(batch, items[i], 0.2f, -0.4f);
        }
        super.render(batch);
    }
}
