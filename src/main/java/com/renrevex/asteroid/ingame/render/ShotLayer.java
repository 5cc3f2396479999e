package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.assets.EntityAssets;
import com.renrevex.asteroid.ingame.shot.Shot;

/**
 * Draws shots (shots[assetId]) at 128 texels per world unit, times the shot's scale, turned by its
 * angle and tinted by colorBits. A double shot is two sprites spacing apart, side by side.
 */
public class ShotLayer extends Layer<Shot> {

    @Override
    protected Shot[] createArray(int size) {
        return new Shot[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < size; i++) {
            Shot shot = items[i];
            TextureRegion region = EntityAssets.shots[shot.assetId];
            batch.setPackedColor(shot.colorBits);
            if (shot.doubleShot) {
                // (cos, sin) is the shot's sideways axis, as angle 0 points along +y.
                float dx = shot.cos * shot.spacing * 0.5f;
                float dy = shot.sin * shot.spacing * 0.5f;
                draw(batch, region, shot, dx, dy);
                draw(batch, region, shot, -dx, -dy);
            } else {
                draw(batch, region, shot, 0, 0);
            }
        }
    }

    private static void draw(SpriteBatch batch, TextureRegion region, Shot shot, float dx, float dy) {
        float hw = region.getRegionWidth() / 256f;
        float hh = region.getRegionHeight() / 256f;
        batch.draw(region, shot.pos.x + dx - hw, shot.pos.y + dy - hh, hw, hh, hw * 2, hh * 2, shot.scale.x, shot.scale.y, shot.angle);
    }
}
