package com.renrevex.asteroid.ingame.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.engine.Layer;
import com.renrevex.asteroid.ingame.particles.Particle;

/**
 * Draws particles width by height, times scale, centred on pos, turned by angle and tinted by
 * color. An animated particle (frameCount > 0) shows animation[(int) frame], any other its
 * textureRegion; reset() zeroes frameCount, so a stale animation is never drawn.
 */
public class ParticleLayer extends Layer<Particle> {

    @Override
    protected Particle[] createArray(int size) {
        return new Particle[size];
    }

    @Override
    public void render(SpriteBatch batch) {
        for (int i = 0; i < size; i++) {
            Particle p = items[i];
            TextureRegion region = p.frameCount > 0 ? p.animation[(int) p.frame] : p.textureRegion;
            float hw = p.width * 0.5f;
            float hh = p.height * 0.5f;
            batch.setColor(p.color);
            batch.draw(region, p.pos.x - hw, p.pos.y - hh, hw, hh, p.width, p.height, p.scale.x, p.scale.y, p.angle);
        }
    }
}
