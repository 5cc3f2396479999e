package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.HudAssets;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Drawn additively over the units that suffer a debuff: ice while frozen, flickering sparks while
 * electrified, a green glow while radioactive. Ice and glow fade as their time runs out.
 */
public class UnitFxLayer extends Layer<Unit> {

    @Override
    protected Unit[] createArray(int size) {
        return new Unit[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < size; i++) {
            Unit unit = items[i];
            float s = 1.2f * unit.scale;
            if (unit.freezeTime > 0) {
                batch.setColor(0.6f, 0.8f, 1, unit.freezeTime / unit.freezeTimeTotal);
                EnemyFxLayer.overlay(batch, HudAssets.particleIce, unit.pos.x, unit.pos.y, s, unit.angle);
            }
            if (unit.electricTime > 0) {
                batch.setColor(0.6f, 0.8f, 1, MathUtils.random(0.5f, 1));
                EnemyFxLayer.overlay(batch, HudAssets.particleElectric, unit.pos.x, unit.pos.y, s, MathUtils.random(360f));
            }
            if (unit.radioTime > 0) {
                batch.setColor(0.3f, 1, 0.3f, unit.radioTime / unit.radioTimeTotal);
                EnemyFxLayer.overlay(batch, HudAssets.particleRadio, unit.pos.x, unit.pos.y, s, unit.angle);
            }
        }
    }
}
