package com.renrevex.asteroid.engine;

import com.badlogic.gdx.math.Vector2;

/**
 * Base of the game's moving things (units, enemies, shots). The fields are public and plain so the
 * Serializer saves and restores them with the rest of a unit.
 */
public class Entity {
	public Vector2 pos = new Vector2();
	public Vector2 velocity = new Vector2();
	public boolean active;
}
