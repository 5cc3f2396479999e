/*
 * Draws every unit in the layer through one SpriteBatch: for each unit it may draw a pulsing
 * selection ring, then picks a base texture by unit type, tints it, draws the body, adds a turret
 * for attack units and adds an upgrade-level marker when the unit's definition has one. The packed
 * batch color is cached in a field so that setPackedColor runs only when the color must change.
 * The selection ring and the white reset both write that cache, and the tint step for the same
 * unit then overrides it.
 */
package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.unit.Unit;
import com.renrevex.asteroid.ingame.unit.UnitType;

public class UnitLayer extends Layer<Unit> {
    /**
     * Reused for every tinted unit so that no Color is allocated per unit per frame; only its
     * packed float reaches the batch.
     */
    private static final Color tint = new Color(1, 1, 1, 1);
    /**
     * Last packed color sent to the batch; compared against GameRenderer.WHITE to skip redundant
     * setPackedColor calls.
     */
    private float color;

    @Override
    protected Unit[] createArray(int size) {
        return new Unit[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        // Resets the cache each frame so that a tint left by the previous frame's last unit does
        // not leak onto the first unit.
        color = GameRenderer.WHITE;
        batch.setPackedColor(color);
        for (int i = 0; i < size; i++) {
            Unit unit = items[i];

            // Drawn before the body, so the ring sits underneath it.
            if (unit == unit.station.selected) {
                drawSelection(batch, unit);
            }

            TextureRegion region;

            // Defense and shield units use their own typeId frame. Attack units draw a base here
            // and their typeId frame later as the turret. Placeholder and unknown types fall back
            // to frame 1.
            switch (unit.def.type) {
                case UnitType.TYPE_PLACEHOLDER:
                    region = EntityAssets.units[1];
                    break;
                case UnitType.TYPE_DEFENSE:
                    region = EntityAssets.units[unit.typeId];
                    break;
                case UnitType.TYPE_ATTACK:
                    region = EntityAssets.unitWeaponBase;
                    break;
                case UnitType.TYPE_REPAIR_DRONE:
                    region = EntityAssets.unitRepairDroneBase;
                    break;
                case UnitType.TYPE_ATTACK_DRONE:
                    region = EntityAssets.unitAttackDroneBase;
                    break;
                case UnitType.TYPE_SUPER_DRONE:
                    region = EntityAssets.unitSuperDroneBase;
                    break;
                case UnitType.TYPE_SHIELD:
                    region = EntityAssets.units[unit.typeId];
                    break;
                default:
                    region = EntityAssets.units[1];
            }

            // Tint by the unit's light; while radio time runs, red and blue fade in
            if ((unit.light !=1) || (unit.radioTime > 0)) {
                tint.r = unit.light;
                tint.g = unit.light;
                tint.b = unit.light;
                tint.a = 1;
                if (unit.radioTime > 0) {
                    // With radioTime 0.25 of a total of 1 and light 1, red and blue become 0.75
                    // while green stays 1.
                    tint.r = (1 - unit.radioTime / unit.radioTimeTotal) * unit.light;
                    tint.b = (1 - unit.radioTime / unit.radioTimeTotal) * unit.light;
                }
                color = tint.toFloatBits();
                batch.setPackedColor(color);
            } else {
                // Restores white only if the previous unit left a tint or the ring changed the
                // cache.
                if (color != GameRenderer.WHITE) {
                    color = GameRenderer.WHITE;
                    batch.setPackedColor(color);
                }
            }

            drawMain(batch, unit, region);

            // The marker turns with the body, except on attack units, where it turns with the
            // turret.
            float upgradeMonitorAngle = unit.angle;

            if (unit.def.type == UnitType.TYPE_ATTACK) {
                drawWeapon(batch, unit);
                upgradeMonitorAngle = unit.targetAngle;
            }

            if (unit.def.levelState > 0) {
                drawUpgradeMonitor(batch, unit, upgradeMonitorAngle);
            }
        }
    }

    private void drawSelection(SpriteBatch batch, Unit unit) {
        if (color != GameRenderer.WHITE) {
            color = GameRenderer.WHITE;
            batch.setPackedColor(color);
        }
        // The scale swings by up to 7.5% around 1 and completes four pulses per unit of
        // highlightTime; hs centers the square on pos.
        float s = 1 + MathUtils.sin(unit.station.highlightTime * MathUtils.PI * 8) * 0.075f;
        float hs = s * 0.5f;
        batch.draw(EntityAssets.unitSelection, unit.pos.x - hs, unit.pos.y - hs, s, s);
    }

    private static void drawMain(SpriteBatch batch, Unit unit, TextureRegion region) {
        // Only orphaned or scaled units take the rotating overload. Others draw an unrotated 1x1
        // quad, so their angle is ignored.
        if (unit.orphan || unit.scale != 1) {
            batch.draw(region, unit.pos.x - 0.5f, unit.pos.y - 0.5f, 0.5f, 0.5f, 1, 1, unit.scale, unit.scale, unit.angle);
        } else {
            batch.draw(region, unit.pos.x - 0.5f, unit.pos.y - 0.5f, 1, 1);
        }
    }

    private static void drawWeapon(SpriteBatch batch, Unit unit) {
        batch.draw(EntityAssets.units[unit.typeId], unit.pos.x - 0.5f, unit.pos.y - 0.5f, 0.5f, 0.5f, 1, 1, unit.scale, unit.scale, unit.targetAngle);
    }


    private static void drawUpgradeMonitor(SpriteBatch batch, Unit unit, float upgradeMonitorAngle) {
        // levelState is 1-based here; the caller only enters when it is above 0.
        TextureRegion region = EntityAssets.unitUpgradeLevels[unit.def.levelState - 1];
        // The origin points back at the unit centre. For an offset of 0.7 the marker sits at
        // pos.x+0.2 with origin -0.2, so it pivots on pos.x and scales and turns with the unit.
        batch.draw(region, unit.def.upgradeMonitorX + (unit.pos.x - 0.5f), unit.def.upgradeMonitorY + (unit.pos.y - 0.5f), 0.5f - unit.def.upgradeMonitorX, 0.5f - unit.def.upgradeMonitorY, 0.250f, 0.250f, unit.scale, unit.scale, upgradeMonitorAngle);
    }
}
