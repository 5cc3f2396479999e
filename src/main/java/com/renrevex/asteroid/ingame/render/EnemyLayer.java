package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.enemy.Enemy;

/**
 * Draws each enemy's sprite (enemies[assetType]) tinted by its color and dimmed by its light.
 */
public class EnemyLayer extends Layer<Enemy> {

    @Override
    protected Enemy[] createArray(int size) {
        return new Enemy[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < size; i++) {
            Enemy enemy = items[i];
            batch.setColor(enemy.color.r * enemy.light, enemy.color.g * enemy.light, enemy.color.b * enemy.light, enemy.color.a);
            draw(batch, enemy, 0, 0);
        }
    }

    /**
     * The sprite is size wide, times scale, shifted by (dx, dy). Alien links pulse with their
     * pulseTime; other enemies keep it at 0 and do not pulse.
     */
    static void draw(SpriteBatch batch, Enemy enemy, float dx, float dy) {
        float s = enemy.size * enemy.scale * (1 + 0.1f * MathUtils.sin(enemy.pulseTime * 5));
        float hs = s * 0.5f;
        batch.draw(EntityAssets.enemies[enemy.assetType], enemy.pos.x - hs + dx, enemy.pos.y - hs + dy, hs, hs, s, s, 1, 1, enemy.angle);
    }
}
