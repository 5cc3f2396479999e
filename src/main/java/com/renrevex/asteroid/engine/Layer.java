package com.renrevex.asteroid.engine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

/**
 * A render layer: the items added since the last draw, drawn in the order they were added. The
 * entities add themselves again on every update, so draw() empties the layer.
 */
public abstract class Layer<T> implements Disposable {
	protected T[] items = createArray(64);
	protected int size;

	protected abstract T[] createArray(int size);

	public abstract void render(SpriteBatch batch);

	public void add(T item) {
		if (size == items.length) {
			T[] grown = createArray(size * 2);
			System.arraycopy(items, 0, grown, 0, size);
			items = grown;
		}
		items[size++] = item;
	}

	public void draw(SpriteBatch batch) {
		render(batch);
		for (int i = 0; i < size; i++) {
			items[i] = null;
		}
		size = 0;
	}

	@Override
	public void dispose() {
		size = 0;
	}
}
