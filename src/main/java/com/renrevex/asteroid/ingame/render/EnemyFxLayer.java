package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.enemy.Enemy;

/**
 * Drawn additively over enemies under an effect: a burning glow, ice while frozen (unless the type
 * turns freezeEffect off), sparks while electric or shocked, and a life bar that fades out within
 * a second of the last hit.
 */
public class EnemyFxLayer extends Layer<Enemy> {

    @Override
    protected Enemy[] createArray(int size) {
        return new Enemy[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < size; i++) {
            Enemy enemy = items[i];
            float x = enemy.pos.x;
            float y = enemy.pos.y;
            float s = enemy.size * enemy.scale;
            if (enemy.fireTime > 0) {
                batch.setColor(1, 0.5f, 0.1f, 0.6f * enemy.fireTime);
                EnemyLayer.draw(batch, enemy, 0, 0);
            }
            if (enemy.freezeTime > 0 && enemy.freezeEffect) {
                batch.setColor(0.6f, 0.8f, 1, enemy.freezeTime);
                overlay(batch, HudAssets.particleIce, x, y, 1.2f * s, enemy.angle);
            }
            if (enemy.electricTime > 0 || enemy.shockTime > 0) {
                batch.setColor(0.6f, 0.8f, 1, MathUtils.random(0.5f, 1));
                overlay(batch, HudAssets.particleElectric, x, y, 1.3f * s, MathUtils.random(360f));
            }
            if (enemy.hitTime > 0 && enemy.life > 0) {
                float left = x - s * 0.5f;
                float bar = s * Math.min(enemy.life / enemy.maxLife, 1);
                y += s * 0.5f + 0.1f;
                batch.setColor(0.2f, 1, 0.2f, enemy.hitTime);
                batch.draw(HudAssets.white, left, y, bar, 0.08f);
                batch.setColor(1, 0.2f, 0.2f, enemy.hitTime);
                batch.draw(HudAssets.white, left + bar, y, s - bar, 0.08f);
            }
        }
    }

    /**
     * Draws region s wide and high, centred on (x, y) and turned by angle degrees.
     */
    static void overlay(SpriteBatch batch, TextureRegion region, float x, float y, float s, float angle) {
        float hs = s * 0.5f;
        batch.draw(region, x - hs, y - hs, hs, hs, s, s, 1, 1, angle);
    }
}
