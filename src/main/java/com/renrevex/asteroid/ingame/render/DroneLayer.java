package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.unit.Unit;

/**
 * Draws the drones of drone units at dronePos, turned by droneAngle and lit like their unit.
 */
public class DroneLayer extends Layer<Unit> {

    @Override
    protected Unit[] createArray(int size) {
        return new Unit[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < size; i++) {
            Unit unit = items[i];
            batch.setColor(unit.light, unit.light, unit.light, 1);
            batch.draw(EntityAssets.units[unit.typeId], unit.dronePos.x - 0.5f, unit.dronePos.y - 0.5f, 0.5f, 0.5f, 1, 1, unit.scale, unit.scale, unit.droneAngle);
        }
    }
}
