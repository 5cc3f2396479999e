package com.renrevex.asteroid.engine;

import java.util.Arrays;

/**
 * Swap-remove pool: items[0..size) are in use, the slots past size keep freed objects for reuse.
 * Removing swaps the last item in use into the hole, so callers looping by index step back
 * (remove(i); i--).
 */
public abstract class Pool<T> {
	public T[] items = createArray(64);
	public int size;

	protected abstract T[] createArray(int size);

	protected abstract T newObject();

	/**
	 * A freed object or a new one, now counted in size. The caller re-initialises it.
	 */
	public T get() {
		if (size == items.length) {
			items = Arrays.copyOf(items, size * 2);
		}
		T item = items[size];
		if (item == null) {
			item = items[size] = newObject();
		}
		size++;
		return item;
	}

	public void remove(int index) {
		T item = items[index];
		items[index] = items[--size];
		items[size] = item;
	}

	/**
	 * Drops the objects only; their physics is gone with the world, which is disposed first.
	 */
	public void dispose() {
		Arrays.fill(items, null);
		size = 0;
	}
}
