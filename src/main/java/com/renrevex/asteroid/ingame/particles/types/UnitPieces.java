package com.renrevex.asteroid.ingame.particles.types;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.asteroid.ingame.assets.HudAssets;

/**
 * Wreckage of a destroyed unit, flying like an asteroid piece.
 */
public class UnitPieces extends AsteroidPiece
{
	@Override
	TextureRegion region()
	{
		return HudAssets.particleUnit;
	}
}
