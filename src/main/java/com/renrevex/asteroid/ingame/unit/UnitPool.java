/*
 * Pools Unit objects and adds get, which reads the pool's backing array at a given index.
 */
package com.renrevex.asteroid.ingame.unit;

import com.renrevex.asteroid.engine.Pool;

public class UnitPool extends Pool<Unit> {

	@Override
	protected Unit[] createArray(int size) {
		return new Unit[size];
	}

	@Override
	protected Unit newObject() {
		return new Unit();
	}

	public Unit get(int index) {
		return items[index];
	}
}
